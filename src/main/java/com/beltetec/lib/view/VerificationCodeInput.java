/*
 * A row of single-character EditText boxes for entering a code. The constructor reads box count,
 * sizes, spacing, backgrounds and input type from XML. createBoxes then adds the boxes in order,
 * so child i and boxes.get(i) are the same box. Typing advances currentIndex and focus in
 * onTextChanged; afterTextChanged then focuses the first empty box and checks for completion.
 * Delete on an empty box steps back in onKey, and the active box gets the focus background. Once
 * every box holds a character, the listener receives the joined code and all boxes are disabled.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字验证码输入框
 */
public class VerificationCodeInput extends ViewGroup implements TextWatcher, View.OnKeyListener {
    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OacgCodeInput);
        // Field initializers have already run, so an absent attribute falls back to the default
        // given here: 4 boxes, padding 0 rather than the field's 14, and the field's own 80 px
        // width and height.
        boxCount = typedArray.getInt(R.styleable.OacgCodeInput_box, 4);
        horizontalPadding = (int) typedArray.getDimension(R.styleable.OacgCodeInput_child_h_padding, 0);
        verticalPadding = (int) typedArray.getDimension(R.styleable.OacgCodeInput_child_v_padding, 0);
        focusBackground = typedArray.getDrawable(R.styleable.OacgCodeInput_box_bg_focus);
        normalBackground = typedArray.getDrawable(R.styleable.OacgCodeInput_box_bg_normal);
        // When the attribute is absent, the field's number default is kept.
        if (typedArray.hasValue(R.styleable.OacgCodeInput_inputType)) {
            inputType = typedArray.getString(R.styleable.OacgCodeInput_inputType);
        }

        childWidth = (int) typedArray.getDimension(R.styleable.OacgCodeInput_child_width, childWidth);
        childHeight = (int) typedArray.getDimension(R.styleable.OacgCodeInput_child_height, childHeight);
        typedArray.recycle();
        createBoxes();
    }


    private int boxCount = 4;
    private int childWidth = 80;//里面的
    private int childHeight = 80;

    private int horizontalPadding = 14;
    private int verticalPadding = 14;
    private String inputType = "number";//text   password  number    默认数字
    private Drawable focusBackground = null;
    private Drawable normalBackground = null;


    /**
     * The same boxes as the children, in the same order; onKey and onTextChanged index into it
     * with currentIndex.
     */
    private List<EditText> boxes = new ArrayList<>();


    private void createBoxes() {
        for (int i = 0; i < boxCount; i++) {
            EditText editText = new EditText(getContext());
            // measureChild uses these params' width and height, while the spacing used in layout
            // comes from the padding fields in onLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(childWidth, childHeight);
            layoutParams.topMargin = layoutParams.bottomMargin = verticalPadding;
            layoutParams.leftMargin = layoutParams.rightMargin = horizontalPadding;
            layoutParams.gravity = Gravity.CENTER;
            editText.setOnKeyListener(this);
            // Only the first box starts with the focus background, matching currentIndex 0.
            if (i == 0) {
                setBoxBackground(editText, true);
            } else {
                setBoxBackground(editText, false);
            }
            editText.setTextColor(Color.BLACK);
            editText.setLayoutParams(layoutParams);
            editText.setGravity(Gravity.CENTER);
            // Phone input is the base. The branches below replace it for number and text, password
            // only masks the characters, and any other value keeps phone input.
            editText.setInputType(InputType.TYPE_CLASS_PHONE);//输入验证码就这样
            // One character per box, so each keystroke fills a box.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});//字符总和最多1个


            if ("number".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if ("phone".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // Ids run from 0 to boxCount - 1.
            editText.setId(i);//这个id随便
            editText.setEms(1);
            editText.addTextChangedListener(this);
            addView(editText, i);
            boxes.add(editText);
        }
    }

    /**
     * When the drawable for the requested state is null, the box keeps its current background.
     */
    private void setBoxBackground(EditText editText, boolean focus) {


        if ((normalBackground != null) && !focus) {
            editText.setBackgroundDrawable(normalBackground);
        } else if (focusBackground != null && focus) {
            editText.setBackgroundDrawable(focusBackground);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Clearing a box reports an empty Editable and is skipped, so deletion never moves focus
        // forward or completes the code.
        if (s.length() != 0) {
            focusFirstEmpty();
            notifyComplete();
        }


    }

    /**
     * 指定输入框输入
     */
    private void focusFirstEmpty() {
        // Walks the children left to right; if all are filled, focus stays where it is.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText editText =  (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                return;
            }
        }
    }

    private void notifyComplete() {
        boolean completed = true;
        StringBuilder codes = new StringBuilder();
        // Boxes 1, 2, empty, 4 stop at the third box with no callback; boxes 1, 2, 3, 4 report
        // 1234.
        for (int i = 0; i < boxCount; i++) {
            EditText child = (EditText) getChildAt(i);
            String text = child.getText().toString();
            int codeLen = text.length();
            if (codeLen == 0) {
                completed = false;
                break;
            }
            codes.append(text);
        }

        // Without a listener, a full code is not reported and the boxes stay enabled.
        if (completed && listener != null) {
            listener.onComplete(codes.toString());
            setEnabled(false);
        }

    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Matches the FrameLayout params given to each box in createBoxes, so params from XML
        // inflation have the same type.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText editText = (EditText) v;
        // Only a delete on an already empty box steps back; deleting a filled box's character is
        // left to the EditText.
        if (keyCode == KeyEvent.KEYCODE_DEL && editText.getText().length() == 0) {
            int action = event.getAction();
            //删除操作的时候 从尾部开始删除
            if (currentIndex != 0 && action == KeyEvent.ACTION_DOWN) {
                currentIndex--;
                boxes.get(currentIndex).requestFocus();
                setBoxBackground(boxes.get(currentIndex), true);
                setBoxBackground(boxes.get(currentIndex + 1), false);
                boxes.get(currentIndex).setText("");
            }

        }
        // Returning false lets the EditText handle the key as well.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Children are placed left to right at x = (cw + horizontalPadding) * i, all at y =
        // verticalPadding: 80 px boxes with 14 px spacing start at 0, 94, 188 and 282. Each child
        // is also forced visible.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);

            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int clStart = (cw + horizontalPadding) * i;

            int ctStart = verticalPadding;

            child.layout(clStart, ctStart, clStart + cw, ctStart + ch);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a fallback size that stands when there are no children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // Every box is sized by the first child. Width counts one gap per box plus a trailing gap:
        // 4 boxes of 80 px with 14 px gaps need 94 * 4 + 14 = 390, and height is 80 + 2 * 14 =
        // 108. resolveSize then fits both to the parent's specs.
        if (childCount > 0) {
            View view = getChildAt(0);
            int mh = view.getMeasuredHeight() + verticalPadding * 2;
            int cw = view.getMeasuredWidth();
            int mw = (cw + horizontalPadding) * boxCount + horizontalPadding;
            setMeasuredDimension(resolveSize(mw, widthMeasureSpec),
                    resolveSize(mh, heightMeasureSpec));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Index of the box treated as active. It changes only in onTextChanged and onKey, and those
     * guards keep it between 0 and boxes.size() - 1.
     */
    private int currentIndex = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires when a box receives a character at position 0, as when an empty box is filled. The
        // index advances unless it already points at the last box. This runs before
        // afterTextChanged, whose focusFirstEmpty may then move focus to an earlier empty box.
        if (start == 0 && count >= 1) {
            if (currentIndex != boxes.size() - 1) {
                currentIndex++;
                boxes.get(currentIndex).requestFocus();
                setBoxBackground(boxes.get(currentIndex), true);
                setBoxBackground(boxes.get(currentIndex - 1), false);
            }
        }

    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    private OnCompleteListener listener;



    @Override
    public void setEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child =  getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    /**
     * Receives the joined code once all boxes are filled; the boxes are disabled right after the
     * call.
     */
    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
