package com.daldania.banglacalendar;

/**
 * One game of the games list: the page it opens, its English name and its thumbnail address.
 */
public class GameItem {
    private String url;
    private String name;
    private String thumb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
