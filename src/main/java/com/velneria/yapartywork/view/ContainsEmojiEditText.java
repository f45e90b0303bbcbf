/*
 * An input filter that removes emoji characters from each edit before the text is stored.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that drops emoji (characters outside the basic multilingual plane and symbol
 * blocks) as they are typed or pasted.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // kept stays null while no emoji is seen, and a null return tells the InputFilter
                // to accept the text unchanged. At the first emoji it copies the characters before
                // it, then appends only the characters that are not emoji. For example, a, emoji,
                // b becomes "ab".
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiChar(c)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                return kept;
            }
        }});
    }

    private static boolean isEmojiChar(char c) {
        // Any surrogate half counts, so every character outside the basic plane is removed, along
        // with the listed range and two single code points.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0x200D || c == 0xFE0F;
    }
}
