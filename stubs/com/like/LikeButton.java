/*
 * A TextView whose click flips the flag and calls the listener, where the library's button is a
 * FrameLayout with an animated icon.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the like-button library, which no registry here serves: a click toggles the liked
 * state and tells the listener. It shows its state as a solid block with a word, pink when liked
 * and grey when not.
 */
public class LikeButton extends TextView {

    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setPadding(24, 8, 24, 8);
        setLiked(false);
        setOnClickListener(view -> {
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean status) {
        liked = status;
        setText(liked ? "Liked" : "Like");
        setBackgroundColor(liked ? 0xFFD81B60 : 0xFF757575);
    }
}
