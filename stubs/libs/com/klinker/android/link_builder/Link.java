/*
 * Stand-in for Link Builder's Link, which is not served here: the text to make clickable, its
 * look and what a click does. See LinkBuilder.
 */
package com.klinker.android.link_builder;

public class Link {

    public interface OnClickListener {
        void onClick(String clickedText);
    }

    final String text;
    int textColor;
    boolean underlined = true;
    boolean bold;
    OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public Link setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** A pressed link keeps its colour. */
    public Link setTextColorOfHighlightedLink(int color) {
        return this;
    }

    /** A pressed link gets no highlight. */
    public Link setHighlightAlpha(float alpha) {
        return this;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public Link setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }
}
