/*
 * Declares eight abstract methods over string ids and b_2 entries, including one that takes a
 * callback; no behaviour is defined here.
 */
package com.onesignal.d3.j;

import com.onesignal.s1;

import java.util.List;
import java.util.Set;

public interface a {
   Set<String> g();

   List<com.onesignal.d3.k.b_2> h();

   void b(com.onesignal.d3.k.b_2 entry);

   void e(String id, int index, com.onesignal.d3.k.b_2 entry, s1 callback);

   void c(com.onesignal.d3.k.b_2 entry);

   void f(com.onesignal.d3.k.b_2 entry);

   void a(Set<String> ids);

   List<com.onesignal.c3.f.a> d(String id, List<com.onesignal.c3.f.a> entries);
}
