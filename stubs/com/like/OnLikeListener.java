/*
 * Declares the two callbacks LikeButton makes, one per new state.
 */
package com.like;

/**
 * Stand-in for the like-button library's listener, which no registry here serves.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
