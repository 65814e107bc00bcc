/*
 * Text view that shows a long with comma thousands separators and reads it back. setNum formats
 * the number into the text, and getNum strips the separators from the trimmed text and parses it.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NumTextView extends android.support.v7.widget.AppCompatTextView {
    private String separator = ",";
    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setNum(long num){
        String numStr = format(num);
        setText(numStr);
    }

    /**
     * Walks the digits left to right. si counts the characters still to the right, and a separator
     * follows whenever si is a nonzero multiple of 3. Example: 1234567 gives 1,234,567. The '-'
     * test keeps a sign from taking a separator, so -123 stays -123 rather than -,123.
     */
    private String format(long num){
        String numStr = String.valueOf(num);
        char[] numList =numStr.toCharArray();
        int length = numList.length;
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<length;i++){
            int si = length-1-i;
            sb.append(numList[i]);
            if(si%3==0){
                if(si!=0 && numList[i]!='-'){
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }

    public long getNum() {
        return parse(getText().toString().trim());
    }

    /**
     * Removes every separator, then parses. Any text that is not a valid long gives 0, so a result
     * of 0 does not distinguish zero from unparsable text.
     */
    public long parse(String str){
        long num = 0;
        try {
            num = Long.valueOf(str.replace(separator,""));
        }catch (NumberFormatException e){}
        return num;

    }
}
