/*
 * Holds the single engine ImageLoader uses, a Glide engine created when the class loads; instance
 * is public and can be replaced.
 */
package d.a.a.m.image;

import d.a.a.m.image.glide.GlideImageEngine;

public class ImageLoaderProvider {

    public static ImageLoaderEngine instance = new GlideImageEngine();

    public static ImageLoaderEngine getImageLoader() {
        return instance;
    }
}
