/*
 * Pairs a string key with a b_2 value, both set in the constructor and never changed; a() returns
 * the value and b() the key.
 */
package com.onesignal.d3.k;

public class a {
   private String a;
   private com.onesignal.c3.f.b_2 b;

   public a(String key, com.onesignal.c3.f.b_2 entry) {
      this.a = key;
      this.b = entry;
   }

   public com.onesignal.c3.f.b_2 a() {
      return this.b;
   }

   public String b() {
      return this.a;
   }
}
