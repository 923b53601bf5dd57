package com.normerio.wallpaper.model.images;

import java.util.List;

/**
 * Pixabay's answer to an image search: one page of hits.
 */
public class WallResponse {

    private List<HitsItem> hits;

    public List<HitsItem> getHits() {
        return hits;
    }
}
