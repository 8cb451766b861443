/*
 * Builds a partly see-through scoreboard strip: createLiveStreamOverlay sizes an Overlay, adds
 * four side-by-side coloured sections, paints the background, then renders team abbreviations and
 * the score as per-section text bitmaps through addTextToFG. An Overlay keeps an ordered list of
 * Sections, and each one's list index is the section number the other methods take. Each text
 * change re-renders that section's bitmap and repaints the background only when a width or
 * visibility may have changed. getWholeImage then copies the background and draws each foreground
 * onto it. getZenberelIcon separately yields a downscaled, padded, translucent icon.
 */
package com.zenberel.android.ui.activities.livestream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.R;

import java.util.ArrayList;

public class BitmapOverlayHelper {
    Context mCtx;
    ImageLoadingHelper mImageLoadingHelper;

    public BitmapOverlayHelper(Context ctx, ImageLoader imageLoader) {
        mCtx = ctx;
        mImageLoadingHelper = new ImageLoadingHelper(imageLoader);
    }

    /**
     * Returns the overlay with background and three text bitmaps already generated; section 3
     * starts hidden and empty. Example: overlayScoreHeight 40 and defaultOverlayWidth 1.5 give
     * overlayHeight 60, a 600 by 60 strip with 30 pixels of padding on each side, so the
     * background bitmap is 660 by 120.
     */
    public Overlay createLiveStreamOverlay(GameHeaderInfo headerInfo, int overlayScoreHeight, float defaultOverlayWidth) {
        int backgroundKitColor = ContextCompat.getColor(mCtx, R.color.black);

        // Loads team info for overlay
        int homeTeamColor = ContextCompat.getColor(mCtx, R.color.colorPrimary);
        int awayTeamOColor = ContextCompat.getColor(mCtx, R.color.black);
        int auxColor = ContextCompat.getColor(mCtx, R.color.australia_gold);
        // Spaces are stripped before truncation, so the abbreviation comes from the first three
        // non-space characters; a null club name throws here.
        String homeTeamName = headerInfo.HomeTeamClubName.replace(" ", "");
        String awayTeamName = headerInfo.AwayTeamClubName.replace(" ", "");

        // Scaled section height; the overlay is ten times as wide
        int overlayHeight = (int) ((float)overlayScoreHeight * defaultOverlayWidth);
        // Set padding to half of the scaled height
        int rightPadding = overlayHeight / 2;
        // Alpha 180 of 255 is applied to every section colour and text colour; sections are placed
        // left to right in the order created below, and that order fixes their indices.
        Overlay lsOverlay = new Overlay(overlayHeight * 10, overlayHeight, rightPadding, 180);

        // [Section 0] 1st team
        lsOverlay.createSection(.24f, 1.0f, backgroundKitColor, false, false);
        // [Section 1] score
        lsOverlay.createSection(.25f, 1.0f, homeTeamColor, false, false);
        // [Section 2] 2nd team
        lsOverlay.createSection(.24f, 1.0f, awayTeamOColor, false, false);
        // [Section 3] auxiliary date
        lsOverlay.createSection(.10f, 1.0f, auxColor, true, true);

        // Generate the background based on the values set above
        lsOverlay.generateBgFromSections();

        // Set text for sections, at most three letters per team
        homeTeamName = homeTeamName.substring(0, homeTeamName.length() < 3 ? homeTeamName.length() : 3);
        // Taking the shorter of the length and 3 keeps short names whole, e.g. "FC" stays "FC".
        awayTeamName = awayTeamName.substring(0, awayTeamName.length() < 3 ? awayTeamName.length() : 3);

        // Both names are drawn in the home colour on black panels and the score in black on the
        // home-colour panel; an empty name would hide its section, since addTextToFG hides a
        // visible section given empty text.
        addTextToFG(lsOverlay, homeTeamName.toUpperCase(), homeTeamColor, 0);
        addTextToFG(lsOverlay, awayTeamName.toUpperCase(), homeTeamColor, 2);

        // A missing score shows as "?", e.g. null and 2 give "? - 2".
        String scoreTitle = (headerInfo.HomeTeamScore == null? "?" :headerInfo.HomeTeamScore) + " - " +(headerInfo.AwayTeamScore == null? "?" : headerInfo.AwayTeamScore);
        addTextToFG(lsOverlay, scoreTitle, backgroundKitColor, 1);

        return lsOverlay;
    }

    // Draws the foreground bitmap into the area of the given section
    public Bitmap addImageToImage(Overlay overlay, Bitmap background, Bitmap foreground, int section, int padding) {
        // Background Canvas
        Canvas canvas = new Canvas(background);

        Paint pb = new Paint();

        // Get exact section
        Overlay.Section bgSection = overlay.mBGSections.get(section);

        pb.setAntiAlias(true);

        // The rectangle starts as the section size shrunk by padding on each side, and offsetTo
        // moves it to the section's position while keeping that size; with padding 5, a 150 by 60
        // section at (174, 30) gives a 140 by 50 box at (179, 35), into which the foreground is
        // stretched.
        Rect rectangle = new Rect(padding, padding, bgSection.getPixelW() - padding, bgSection.pixelH - padding);
        rectangle.offsetTo(bgSection.offsetLeft + padding, bgSection.offsetTop + padding);
        canvas.drawBitmap(foreground, null, rectangle, null);
        canvas.save();

        // The background is drawn on in place and returned as the same object, so it must be
        // mutable for the Canvas, as getWholeImage's copy is.
        return background;
    }

    /**
     * Stores the new text first so getPixelW sizes the bitmap for it, draws it centred, then
     * decides whether the shared background must be repainted. text must not be null, since its
     * length is read before any null check.
     */
    public void addTextToFG(Overlay overlay, String text, int kitColors, int section) {
        // setAlphaComponent replaces the alpha rather than multiplying it, so re-rendering the
        // stored colour from update gives the same shade.
        final int c =ColorUtils.setAlphaComponent(kitColors, overlay.mAlpha);

        String diffText = null;

        // The previous text is kept in diffText so the length comparison below can tell whether
        // widths may have changed.
        Overlay.Section bgRect = overlay.mBGSections.get(section);
        // Update color and text
        if (bgRect.fg == null || bgRect.fg.text == null) {
            diffText = null;
        } else {
            diffText = bgRect.fg.text;
        }
        // Setting the text before creating the bitmap matters for width-adjusting sections, whose
        // getPixelW grows with the stored text length.
        bgRect.setText(text, kitColors);

        // Foreground bitmap sized to the section
        Bitmap fgBitmap = Bitmap.createBitmap(bgRect.getPixelW(), bgRect.pixelH, Bitmap.Config.ARGB_8888);
        // Foreground Canvas
        Canvas canvasForeground = new Canvas(fgBitmap);

        // Foreground Paint
        Paint pForeground = new Paint();
        pForeground.setColor(c);
        pForeground.setAntiAlias(true);

        // Text size is three quarters of the section height, e.g. 45 for 60 pixels.
        pForeground.setTextSize( bgRect.pixelH - bgRect.pixelH/4);

        pForeground.setTypeface(Typeface.DEFAULT_BOLD);

        boolean changedVisibility = false;
        boolean needToUpdate = true;

        Rect rect = new Rect(0, 0, bgRect.getPixelW(), bgRect.pixelH);

        int cHeight = rect.height();
        int cWidth  = rect.width();

        pForeground.setTextAlign(Paint.Align.LEFT);
        // getTextBounds overwrites rect with the glyph bounds measured from the baseline origin,
        // which is why the section size was read into cHeight and cWidth first.
        pForeground.getTextBounds(text,0,text.length(),rect);

        // Center the text in the section
        float x = cWidth/2f - rect.width()/2f - rect.left;
        // Subtracting the bounds' left and bottom centres the drawn glyphs themselves; e.g. a 150
        // by 60 section with bounds 0,-33 to 80,0 gives x 35 and y 46.5.
        float y = cHeight/2f + rect.height()/2f - rect.bottom;

        canvasForeground.drawText(text, x, y, pForeground);
        canvasForeground.save();

        // addFG swaps in a new Foreground carrying this text and colour and sets the overlay's
        // changed flag.
        bgRect.addFG(fgBitmap, text, kitColors);

        // Non-empty text reveals a hidden section and empty text hides a visible one;
        // generateBgFromSections skips hidden sections, so either change forces a repaint.
        if (bgRect.hidden && text != null && !text.equals("")) {
            bgRect.hidden = false;
            changedVisibility =  true;
        } else if  (!bgRect.hidden && (text == null || text.equals(""))) {
            bgRect.hidden = true;
            changedVisibility = true;
        }

        // Text of the same length keeps the section width
        if ((diffText != null || text == null) && (text != null || diffText == null) && (diffText.length() == text.length())) {
            // The repaint is skipped only when earlier text existed with the same length; a first
            // assignment has diffText null, which short-circuits the condition to false and keeps
            // needToUpdate true.
            needToUpdate = false;
        }

        if (needToUpdate || changedVisibility) {
            // Repainting uses each section's current getPixelW but the offsets stored by
            // createSection or update.
            overlay.generateBgFromSections();
        }
    }

    /**
     * Inner class so its methods can call the helper's addImageToImage and addTextToFG; instances
     * need an enclosing BitmapOverlayHelper.
     */
    public class Overlay {
        int mAlpha;
        private ArrayList<Section> mBGSections; // Sections of background for text

        private int mPadding; // image padding
        private int mPaddingL; // image padding
        private int mPaddingR; // image padding
        private int mPaddingT; // image padding
        private int mPaddingB; // image padding
        /**
         * mWidth and mHeight are the strip size without padding; the generated bitmap adds
         * mPadding on every side.
         */
        private int mWidth;
        private int mHeight;

        // Handles image updating
        public boolean mImageHasBeenUpdated;

        private Bitmap mWholeImage; // Background with foregrounds drawn on it
        private Bitmap mBG; // Background Bitmap

        public Overlay(int width, int height, int padding, int alpha) {
            mWidth = width;
            mHeight = height;
            mAlpha = alpha;
            mBGSections = new ArrayList<>();
            setPadding(padding);
        }

        public void setPadding(int padding) {
            mPadding = padding;
            mPaddingL = padding;
            mPaddingR = padding;
            mPaddingB = padding;
            mPaddingT = padding;
        }

        public void setBG(Bitmap bitmap) {
            mBG = bitmap;
            mImageHasBeenUpdated = true;
        }

        /**
         * mBG is null until generateBgFromSections has run, so that must come first. Each call
         * draws onto a fresh mutable copy, keeping mBG free of text, and clears the flag that
         * setBG, addFG or an image callback set.
         */
        public Bitmap getWholeImage() {
            // Image is up to date once retrieved
            mImageHasBeenUpdated = false;
            Bitmap image = mBG.copy(mBG.getConfig(), true);

            for (int i=0; i < mBGSections.size(); i++) {
                if (mBGSections.get(i).fgBitmap != null) {
                    // Padding 0 makes each foreground fill its section exactly, at the section's
                    // current offset and width.
                    image = addImageToImage(this, image, mBGSections.get(i).fgBitmap, i, 0);
                }
            }

            mWholeImage = image;
            return mWholeImage;
        }

        public void setHasChanged(boolean hasChanged) {
            mImageHasBeenUpdated = hasChanged;
        }

        public void generateBgFromSections() {
            // The section offsets already include the left and top padding, so rectangles land
            // inside the padded bitmap.
            Bitmap bgBitmap = Bitmap.createBitmap(mWidth + mPadding * 2, mHeight + mPadding * 2, Bitmap.Config.ARGB_8888);

            //Canvas
            Canvas canvas = new Canvas(bgBitmap);

            Paint p = new Paint();

            for (Section s : mBGSections) {
                // A hidden section's area is left unpainted.
                if (s.hidden) {
                    continue;
                }
                // Draw SOLID Color on canvas
                p.setStyle(Paint.Style.FILL);
                p.setColor(s.color);

                final Rect drawRect = new Rect(s.offsetLeft , s.offsetTop, s.offsetLeft + s.getPixelW(), s.offsetTop + s.pixelH);
                canvas.drawRect(drawRect, p);
            }

            canvas.save();

            this.setBG(bgBitmap);
        }

        /**
         * The new section's left offset is the left padding plus getPixelW of every earlier
         * section, so it reflects their text at this moment; after sections 100 and 150 wide with
         * padding 30, the next starts at 280.
         */
        public Section createSection(float weight, float scaleHeight, int bgColor, boolean hidden, boolean adjustWidthForLetters) {
            Section ns = new Section(weight, scaleHeight, bgColor, hidden, adjustWidthForLetters);

            ns.offsetLeft = mPaddingL;
            ns.offsetTop = mPaddingT;

            // Place the new section after the existing ones
            for (Section s : mBGSections) {
                ns.offsetLeft += s.getPixelW();
            }

            // Set pixels of the width and height
            ns.pixelH = (int)(ns.scaleH * mHeight);
            // The width is the weight times mWidth, truncated, e.g. 0.25 of 600 gives 150; the
            // height is scaleH times mHeight.
            ns.setPixelW((int)(ns.scaleW * mWidth));

            mBGSections.add(ns);

            return ns;
        }

        /**
         * Re-derives the size with the same formula as createLiveStreamOverlay, keeps each
         * section's weight, colour and text, and lays sections out again from the left padding;
         * heights become the full strip regardless of scaleH.
         */
        public void update(int bgScoreboardHeight, float defaultOverlayWidth) {
            // adjusting width and heights of background
            int overlayScoreHeight = (int) ((float)bgScoreboardHeight * defaultOverlayWidth);
            final int overlayWidth = overlayScoreHeight * 10;
            mWidth = overlayWidth;
            mHeight = overlayScoreHeight;
            setPadding(overlayScoreHeight / 2);
            int cSectionLeft = mPaddingL;
            int cSectionTop = mPaddingT;
            int c = 0;

            for (Section s : mBGSections) {
                // adjusting width and heights of background
                s.offsetLeft = cSectionLeft;
                s.offsetTop = cSectionTop;
                s.pixelH = overlayScoreHeight;
                s.setPixelW((int)(overlayWidth * s.scaleW));

                cSectionLeft  += s.getPixelW();

                // Reupdate text in foreground
                if (s.fg != null) {
                   // Each foreground bitmap was sized for the old section, so it is re-rendered; c
                   // tracks the list index that addTextToFG expects.
                   addTextToFG(this, s.fg.text, s.fg.color, c);
                }
                c++;
            }

            // This final repaint covers the case where each addTextToFG call skipped it because
            // text lengths were unchanged.
            generateBgFromSections();
        }

        public class Section {
            public int pixelH; // Pixel height
            public int offsetLeft;
            private int offsetTop;
            public int color;
            public boolean hidden;
            public float scaleW;
            public float scaleH;
            private int pixelWidth;
            /**
             * When set, getPixelW widens the section according to its text length.
             */
            private final boolean adjustWidthToCharCount;

            public Bitmap fgBitmap;
            public Foreground fg; // Foreground Values

            private Section(float scaleWidth, float scaleHeight, int cColor, boolean hiddenSection, boolean adjustWidth) {
                // The alpha is applied once here, so a later change to mAlpha does not recolour
                // existing sections.
                color = ColorUtils.setAlphaComponent(cColor, mAlpha);
                scaleW = scaleWidth;
                scaleH = scaleHeight;
                offsetLeft = 0;
                offsetTop = 0;
                hidden = hiddenSection;
                adjustWidthToCharCount = adjustWidth;
            }

            public void setPixelW(int x) {
                pixelWidth = x;
            }

            public int getPixelW() {

                if (adjustWidthToCharCount) {


                    // Empty, missing or one-character text keeps the base width; from two
                    // characters on, half the base is added per character, e.g. base 60 with "ABC"
                    // gives 60 + 30 times 3 = 150, while one character stays 60 and two give 120.
                    if (fg == null || fg.text == null || fg.text.equals("") || fg.text.length() == 1) {
                        return pixelWidth;
                    }

                    // goes an additional half for each character
                    return pixelWidth + (pixelWidth / 2) * fg.text.length();
                } else {
                    return pixelWidth;
                }
            }

            public void addFG(Bitmap bitmap, String text, int color) {
                fgBitmap = bitmap;
                fg = new Foreground(text, color);

                // setHasChanged belongs to the enclosing Overlay.
                setHasChanged(true);
            }

            /**
             * On an existing Foreground only the text changes; the colour is used only when a
             * Foreground is first created.
             */
            public void setText(String text, int color) {
                if (fg == null ) {
                    fg = new Foreground(text, color);
                }

                fg.text = text;
            }

            private class Foreground {
                private Foreground(String printText, int fgColor) {
                    text = printText;
                    color = fgColor;
                }

                String text;
                int color;
            }
        }
    }

    /**
     * The decode factor is 1024 divided by the width, rounded down; width 0 divides by zero. A
     * 1024-wide source requested at 128 decodes 128 wide; the margin, a quarter of the decoded
     * height, is 32, giving a 192 by 192 canvas with the icon drawn at alpha 180.
     */
    public Bitmap getZenberelIcon(int iconSizeWidth) {
        int baseW = 1024;
        int visualStatesDensity = baseW/iconSizeWidth;
        Bitmap iconBitmap = downscaleBitmapUsingDensities(visualStatesDensity, R.drawable.ic_icon_x);

        int h = iconBitmap.getHeight();
        int imageMarginOffset = h/4;


        Bitmap copyToNewImage = Bitmap.createBitmap(iconSizeWidth + imageMarginOffset + imageMarginOffset,iconSizeWidth + imageMarginOffset + imageMarginOffset,  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copyToNewImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAlpha(180);
        canvas.drawBitmap(iconBitmap,imageMarginOffset, imageMarginOffset, paint);
        return copyToNewImage;
    }

    private Bitmap downscaleBitmapUsingDensities(int visualStatesDensity, int imageId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inTargetDensity 1, BitmapFactory scales the decoded image by 1 over inDensity.
        options.inDensity = visualStatesDensity;
        options.inTargetDensity = 1;
        Bitmap bitmap = BitmapFactory.decodeResource(
                mCtx.getResources(),
                imageId,
                options);
        // Density 0 is Bitmap.DENSITY_NONE, so drawing it later does not rescale it for screen
        // density.
        bitmap.setDensity(0);
        return bitmap;
    }
}
