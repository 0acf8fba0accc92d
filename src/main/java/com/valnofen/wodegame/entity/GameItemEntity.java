/*
 * Holds a listed game's float score and tag names beside the download fields of its base class.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.GameDownloadItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GameItemEntity extends GameDownloadItemEntity{

    private List<String> tagsWithName;
    private float score;

    public String getScore() {
        // Float concatenation yields text such as "8.5" or "0.0".
        return "" + score;
    }

    public boolean scoreLittle() {
        return score == 0;
    }

    public List<String> getTagsWithName() {
        if (tagsWithName == null) return new ArrayList<>();
        if (tagsWithName.size() > 3) {
            // Overwrites the field with the first three, so the trim persists for later reads.
            tagsWithName = tagsWithName.subList(0, 3);
        }
        return tagsWithName;
    }

    public void setTagsWithName(List<String> tagsWithName) {
        this.tagsWithName = tagsWithName;
    }

    public float getStarRating() {
        // A score of 8.0 gives 4.0 stars.
        return score / 2;
    }
}
