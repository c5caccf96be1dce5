/*
 * Holds one pending piece, its text and style flags, and writes it into a shared
 * SpannableStringBuilder only when the next piece starts, when all() is called or at create().
 * commit() appends the pending text and lays each chosen span over just that text, or from
 * groupStart on for all(). reset() then clears the flags for the next piece. An image piece keeps
 * its text in the buffer, and an ImageSpan over that text draws the image.
 */
package lib.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;

import java.util.Locale;

import lib.app.BaseApp;

/**
 * Builds styled text piece by piece:
 * getBuilder("a").setBold().append("b").setForegroundColor(c).create().
 * Each setter styles the piece last appended; all() spreads the last piece's style over every
 * piece since the previous all() (or the start). Texts given as resource ids are read from the
 * app's resources.
 */
public class SpannableStringUtil {

    /**
     * Shown by the appendIfNull family in place of a null or empty value.
     */
    private static final String PLACEHOLDER_IF_NULL = "--";
    private static final String ELLIPSIS = "...";
    /**
     * Text that an image piece covers, because an ImageSpan needs characters under it to replace.
     */
    private static final String IMAGE_TEXT = "图片";

    public static Builder getBuilder() {
        return new Builder("");
    }

    /**
     * A null text becomes an empty first piece in reset.
     */
    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * create() returns this same object, so calls made on the Builder afterwards still change
         * the returned text.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private final Context context;

        /**
         * Offset where the current all() group begins. commit(true) spans from here, and all()
         * moves it to the end of the buffer.
         */
        private int groupStart;

        /**
         * The pending piece, which stays out of builder until commit runs.
         */
        private CharSequence text;
        private int foregroundColor;
        /**
         * Needed because any int, 0 included, is a valid color, so the color value alone can't
         * mean unset.
         */
        private boolean hasForegroundColor;
        private int backgroundColor;
        private boolean hasBackgroundColor;
        /**
         * -1 means unset, and commit skips the size span only for exactly -1; xProportion works
         * the same way.
         */
        private float proportion;
        private float xProportion;
        private boolean bold;
        private boolean superscript;
        private boolean subscript;
        private Layout.Alignment align;
        private ClickableSpan clickSpan;
        private String url;
        private Bitmap bitmap;
        /**
         * 0 means no drawable. When both a bitmap and a resource id are set, the bitmap wins.
         */
        private int resourceId;
        private int imageTintColor;
        private boolean hasImageTintColor;

        private Builder(CharSequence text) {
            this.context = BaseApp.getInstance();
            reset(text);
        }

        /**
         * Clears every flag for the new piece. The old color values stay in their fields but are
         * ignored once the has* flags are false.
         */
        private void reset(CharSequence text) {
            this.text = text == null ? "" : text;
            hasForegroundColor = false;
            hasBackgroundColor = false;
            proportion = -1;
            xProportion = -1;
            bold = false;
            superscript = false;
            subscript = false;
            align = null;
            clickSpan = null;
            url = null;
            bitmap = null;
            resourceId = 0;
            hasImageTintColor = false;
        }

        /**
         * Styles the pending piece, the one appended last. A call made before any append styles
         * the text passed to getBuilder.
         */
        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder setForegroundColorRes(int colorRes) {
            return setForegroundColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            hasBackgroundColor = true;
            return this;
        }

        /** Text size relative to the view's, e.g. 1.3f. */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        /** Horizontal stretch of the glyphs. */
        public Builder setXProportion(float xProportion) {
            this.xProportion = xProportion;
            return this;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        /**
         * Superscript and subscript are separate flags; setting both applies both spans.
         */
        public Builder setSuperscript() {
            superscript = true;
            return this;
        }

        public Builder setSubscript() {
            subscript = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            this.align = align;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The piece is drawn as this image instead of its text. */
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** The piece is drawn as this drawable instead of its text. */
        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setImageTintColor(int color) {
            imageTintColor = color;
            hasImageTintColor = true;
            return this;
        }

        /**
         * Commits the previous piece with its own style, then starts this piece unstyled, so
         * setters called after append style the new text only.
         */
        public Builder append(CharSequence text) {
            commit(false);
            reset(text);
            return this;
        }

        /** Appends a string resource. */
        public Builder append(int stringRes) {
            return append(context.getString(stringRes));
        }

        /**
         * Null becomes empty text rather than "null".
         */
        public Builder append(Object value) {
            return append(value == null ? "" : String.valueOf(value));
        }

        /** The value, or "--" when it is null or empty. */
        public Builder appendIfNull(Object value) {
            return appendIfNull(value, PLACEHOLDER_IF_NULL);
        }

        /** The value, or the default text when it is null or empty. */
        public Builder appendIfNull(Object value, String defaultText) {
            // A value whose text is empty counts as null. Example: appendIfNull("", "n/a") appends
            // "n/a".
            String text = value == null ? null : String.valueOf(value);
            return append(TextUtils.isEmpty(text) ? defaultText : text);
        }

        /** The characters start to end of the value's text (fewer when it is shorter); "--" when it is null or empty. */
        public Builder appendIfNull(Object value, int start, int end) {
            String text = value == null ? null : String.valueOf(value);
            // Example: "abcdef" with start 2 and end 10 gives "cdef"; with start 6 gives "--",
            // since a length of 6 is not more than start.
            if (TextUtils.isEmpty(text) || text.length() <= start) {
                return append(PLACEHOLDER_IF_NULL);
            }
            return append(text.substring(start, Math.min(end, text.length())));
        }

        /** At most maxLength characters of the text, cut with "..."; "--" when it is empty. */
        public Builder appendIfNullLimit(int maxLength, String text) {
            return TextUtils.isEmpty(text) ? append(PLACEHOLDER_IF_NULL) : appendLimit(maxLength, text);
        }

        /** At most maxLength characters of the text, cut with "...". */
        public Builder appendLimit(int maxLength, String text) {
            // Example: maxLength 3 and "abcdef" give "abc...", so the result can be 3 characters
            // longer than maxLength. A null text ends up as an empty piece through append.
            if (text != null && text.length() > maxLength) {
                text = text.substring(0, maxLength) + ELLIPSIS;
            }
            return append(text);
        }

        /** A piece meant for an image: follow it with setResourceId or setBitmap. */
        public Builder appendImage() {
            return append(IMAGE_TEXT);
        }

        public Builder appendLineSeparator() {
            return append("\n");
        }

        public Builder appendSpace() {
            return appendSpace(1);
        }

        /**
         * A count of 0 or less appends an empty piece, and commit puts no spans on it.
         */
        public Builder appendSpace(int count) {
            StringBuilder spaces = new StringBuilder();
            for (int i = 0; i < count; i++) {
                spaces.append(' ');
            }
            return append(spaces.toString());
        }

        /** The label followed by a colon (full-width in Chinese). */
        public Builder appendWithColon(String label) {
            // The colon follows the app locale; see colon().
            return append(label + colon());
        }

        public Builder appendWithColon(int labelRes) {
            return appendWithColon(context.getString(labelRes));
        }

        /** The value followed by the suffix resource, e.g. 3 + "晚". */
        public Builder appendWithSuffix(String value, int suffixRes) {
            // The suffix is read from resources; a null value is joined as "null" by string
            // concatenation.
            return append(value + context.getString(suffixRes));
        }

        public Builder appendWithSuffix(int value, int suffixRes) {
            return appendWithSuffix(String.valueOf(value), suffixRes);
        }

        /**
         * Gives every piece since the previous all() (or the start) the style of the last piece,
         * and starts a new group.
         */
        public Builder all() {
            // commit(true) appends the pending text and spans from groupStart to its end, so the
            // last piece's style covers the whole group. Earlier pieces in the group keep their
            // own spans as well.
            commit(true);
            reset("");
            // The next group starts after everything committed so far.
            groupStart = builder.length();
            return this;
        }

        public SpannableStringBuilder create() {
            // Flushes the pending piece. reset leaves empty text behind, so a second create() adds
            // no text and no spans.
            commit(false);
            reset("");
            return builder;
        }

        private String colon() {
            // Chinese gets the full-width colon with no space; every other language gets ": ".
            Locale locale = context.getResources().getConfiguration().locale;
            return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "：" : ": ";
        }

        private void commit(boolean wholeGroup) {
            // end is taken before the append so it points past the new text. Example: buffer
            // length 5, text "abc" and groupStart 2 give 5..8 for one piece, or 2..8 for a whole
            // group.
            int end = builder.length() + text.length();
            int start = wholeGroup ? groupStart : builder.length();
            builder.append(text);
            // An empty piece gets no spans. For a group, start equals end only when the whole
            // group is empty.
            if (start == end) {
                return;
            }
            // Exclusive at both ends, so text inserted later right next to the range doesn't take
            // on the style.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (hasBackgroundColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flag);
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (xProportion != -1) {
                builder.setSpan(new ScaleXSpan(xProportion), start, end, flag);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (superscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, flag);
            }
            if (subscript) {
                builder.setSpan(new SubscriptSpan(), start, end, flag);
            }
            if (align != null) {
                builder.setSpan(new AlignmentSpan.Standard(align), start, end, flag);
            }
            if (clickSpan != null) {
                // The given ClickableSpan is attached as it is, not as a copy.
                builder.setSpan(clickSpan, start, end, flag);
            }
            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, flag);
            }
            Drawable drawable = null;
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            } else if (resourceId != 0) {
                drawable = ContextCompat.getDrawable(context, resourceId);
            }
            if (drawable != null) {
                // mutate() makes the tint change only this drawable, not other drawables loaded
                // from the same resource that share its state.
                drawable = DrawableCompat.wrap(drawable.mutate());
                if (hasImageTintColor) {
                    DrawableCompat.setTint(drawable, imageTintColor);
                }
                // ImageSpan draws within the drawable's bounds, so they have to be set. Intrinsic
                // size means the image is not scaled to the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Covers the whole piece text, such as the placeholder from appendImage, so the
                // image replaces it on screen.
                builder.setSpan(new ImageSpan(drawable), start, end, flag);
            }
        }
    }
}
