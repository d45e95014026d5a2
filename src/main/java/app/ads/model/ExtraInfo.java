package app.ads.model;

/** Extra text a page attaches to an image or web content, with its level (0 = none). */
public class ExtraInfo {
    public String text;
    public int level;
}
