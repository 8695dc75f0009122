/*
 * Stand-in for Link Builder, which is not served here: makes every occurrence of each Link's
 * text a clickable span in its colour, underline and weight, calling its listener with the
 * clicked text. Only the members that the app calls.
 */
package com.klinker.android.link_builder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SpannableString from the text. For each non-empty link text it adds a ClickableSpan,
 * plus a bold StyleSpan if set, over each non-overlapping match. The Context passed to from is
 * ignored.
 */
public class LinkBuilder {

    private final String text;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(String text) {
        this.text = text;
    }

    public static LinkBuilder from(Context context, String text) {
        return new LinkBuilder(text);
    }

    public LinkBuilder addLinks(List<Link> links) {
        this.links.addAll(links);
        return this;
    }

    public CharSequence build() {
        SpannableString spannable = new SpannableString(text);
        for (final Link link : links) {
            if (link.text == null || link.text.isEmpty()) continue;
            for (int start = text.indexOf(link.text); start >= 0; start = text.indexOf(link.text, start + link.text.length())) {
                int end = start + link.text.length();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (link.clickListener != null) link.clickListener.onClick(link.text);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(link.textColor != 0 ? link.textColor : paint.linkColor);
                        paint.setUnderlineText(link.underlined);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (link.bold) spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
