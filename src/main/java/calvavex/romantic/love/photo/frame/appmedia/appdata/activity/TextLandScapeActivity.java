/*
 * Lets the user type text, pick its color and font, and preview the result before handing it back
 * through AppState. Typing is mirrored into previewText by a TextWatcher, and the color popup and
 * the font grid update previewText together with the selectedColor and selectedTypeface fields as
 * choices are made. Done checks that the text is not blank; finishWithResult then writes text,
 * color and typeface into AppState and finishes with RESULT_OK. Back finishes without touching
 * AppState or setting a result. onCreate must call bindViews before setting up the font
 * RecyclerView, because fontList is only assigned there.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.frame.ui.FontAdapter;

import j4.CancelClickListener;
import j4.ColorIndicatorUpdater;
import j4.ColorPopup;
import j4.OkClickListener;

import listener.FontSelectListener;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.appdata.autofittextview.AutofitTextView;
import calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker.ColorPickerView;
import state.AppState;

/**
 * Acts as its own click listener for done, more-color and font-style. It is also the
 * FontSelectListener given to FontAdapter, so a tapped cell calls onFontSelected with its
 * position.
 */
public class TextLandScapeActivity extends AppCompatActivity implements View.OnClickListener, FontSelectListener{

    public TextView moreColorView, fontStyleText;
    public ImageView doneView, backView;
    public EditText textInput;
    public AutofitTextView previewText ;
    public RecyclerView fontList;
    public LinearLayout fontStyleLayout;

    /**
     * Opaque white is both the initial text color and the picker's starting color.
     */
    public int selectedColor = Color.WHITE;
    /**
     * Stays null until a font loads. finishWithResult copies it to AppState as is, so AppState
     * receives null if no font was ever picked.
     */
    public Typeface selectedTypeface;
    public FontAdapter fontAdapter;

    /**
     * Adapter positions index this array directly, and onFontSelected prefixes entries with "fonts/".
     * File names are case-sensitive in assets, so the .TTF entries must match exactly.
     */
    public String[] fontFiles = {"", "font1.otf", "font2.ttf", "font3.TTF", "font4.ttf", "font5.otf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf",
            "font10.ttf", "font11.ttf", "font12.TTF", "font13.otf", "font14.ttf", "font15.otf", "font16.ttf",
            "font17.ttf", "font18.otf", "font19.ttf", "font20.otf", "font21.ttf", "font22.ttf",
            "font23.otf", "font24.otf", "font25.ttf", "font26.otf", "font27.ttf"};

    @Override
    public void onClick(View v)
    {
        // The nested negative checks amount to three actions: done validates the text and
        // finishes, more-color opens the picker popup, and font-style reveals the font grid. Any
        // other id does nothing.
        int id=v.getId();
        if(id!= R.id.ivdone){
            if(id!=R.id.ivmorecolor){
                if(id==R.id.lytfontstyle)
                {
                    // The font-style tab is highlighted with white text on colorPrimary and the
                    // grid is made visible. There is no toggle, so repeated taps leave it visible.
                    fontStyleText.setTextColor(getResources().getColor(R.color.white));
                    fontStyleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    fontList.setVisibility(View.VISIBLE);
                }
            }else {
                // The builder fields are set before the ColorPopup is constructed from the
                // builder. The setup below reads the matching popup fields, such as initialColor,
                // okTitle and showIndicator.
                ColorPopup.Builder builder = new ColorPopup.Builder(this);
                // Starting from selectedColor makes the picker reopen on the last chosen color.
                builder.initialColor = selectedColor;
                builder.enableBrightness = true;
                builder.enableAlpha = true;
                builder.okTitle = "Select";
                builder.cancelTitle = "Cancel";
                builder.showIndicator = true;
                builder.showValue = false;

                ColorPopup popup = new ColorPopup(builder, null);

                // Updates selectedColor and the preview on every call, so the preview changes as
                // soon as the listener is notified.
                ColorPopup.ColorListener mColorPickerDialogListener = new ColorPopup.ColorListener() {

                    @Override
                    public void onColorSelected(int dialogId, int color) {
                        selectedColor = color;
                        previewText.setTextColor(selectedColor);

                    }


                };
                // The inflater is looked up on the popup's context. If the lookup returns null, no
                // popup is shown and the tap has no effect.
                LayoutInflater inflater = (LayoutInflater) popup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View dialogView = inflater.inflate(R.layout.color_picker_popup, null);

                    ColorPickerView mColorPickerView = (ColorPickerView) dialogView.findViewById(R.id.colorPickerView);

                    // setup dialog
                    popup.popupWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    popup.popupWindow.setOutsideTouchable(true);
                    mColorPickerView.setInitialColor(popup.initialColor);
                    mColorPickerView.setEnabledBrightness(popup.enableBrightness);
                    mColorPickerView.setEnabledAlpha(popup.enableAlpha);
                    mColorPickerView.setOnlyUpdateOnTouchEventUp(popup.onlyUpdateOnTouchEventUp);
                    // This same listener is also handed to the OK button's listener below.
                    mColorPickerView.addColorObserver(mColorPickerDialogListener);

                    // cancel button
                    TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
                    cancelButton.setText(popup.cancelTitle);
                    cancelButton.setOnClickListener(new CancelClickListener(popup));

                    // ok button
                    TextView okButton = (TextView) dialogView.findViewById(R.id.ok);
                    okButton.setText(popup.okTitle);
                    okButton.setOnClickListener(new OkClickListener(popup, mColorPickerDialogListener, mColorPickerView));

                    // hex and preview color
                    View previewColorIndicator = dialogView.findViewById(R.id.colorIndicator);
                    TextView hexColorText = (TextView) dialogView.findViewById(R.id.colorHex);

                    // The flags set above (showIndicator true, showValue false) show only the
                    // indicator swatch, filled with the initial color, and hide the hex text.
                    previewColorIndicator.setVisibility(popup.showIndicator ? View.VISIBLE : View.GONE);
                    hexColorText.setVisibility(popup.showValue ? View.VISIBLE : View.GONE);

                    if (popup.showIndicator) {
                        previewColorIndicator.setBackgroundColor(popup.initialColor);
                    }
                    if (popup.showValue) {
                        hexColorText.setText(popup.colorHex(popup.initialColor));
                    }
                    // A second observer receives the popup and the indicator and hex views.
                    mColorPickerView.addColorObserver(new ColorIndicatorUpdater(popup, previewColorIndicator, hexColorText));

                    // setElevation exists only from API 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        popup.popupWindow.setElevation(10);
                    }
                    popup.popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
                    // The tapped view supplies the window token. Gravity.CENTER with zero offsets
                    // centers the popup in that window.
                    popup.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }

            }
        }else {
            // trim makes whitespace-only input count as empty. For example, three spaces trigger
            // the toast instead of finishing.
            if (TextUtils.isEmpty(textInput.getText().toString().trim())) {
                Toast.makeText(this, "Please add some text first", Toast.LENGTH_SHORT).show();
            } else {
                finishWithResult();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the platform throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landscape_text);
        bindViews();


        // The 4 columns here and the 4 passed to the decoration must stay equal, because the
        // decoration computes each item's column as position modulo its own span count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        fontList.setLayoutManager(layoutManager);

        // Converts 5 dp to pixels for the current density and rounds the result, giving 10 px at
        // density 2.0.
        int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        fontList.addItemDecoration(new GridSpacingItemDecoration(4, space, true));
        fontList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives fontFiles and this activity as listener. A selected cell's position
        // indexes fontFiles in onFontSelected.
        fontAdapter = new FontAdapter(this, fontFiles, this);
        fontList.setAdapter(fontAdapter);

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    /**
     * Splits the spacing so that every gap between neighbouring columns equals spacing. With
     * includeEdge, the outer sides also get spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 10 and 4 columns, columns 0 to 3 get left/right values of 10/2,
                // 8/5, 5/7 and 3/10. Each gap between neighbours sums to 10, and both outer edges
                // get 10. Multiplication happens before the integer division.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row (positions 0 to 3 with four columns) gets top spacing. Every
                // item gets bottom spacing, so rows end up one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0. For spacing 10 and 4 columns, left/right
                // are 0/8, 2/5, 5/3 and 7/0, and every row except the first gets top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(){
        moreColorView   =    (TextView)  findViewById(R.id.ivmorecolor);
        textInput       =    (EditText)  findViewById(R.id.edt_text);
        backView        =    (ImageView) findViewById(R.id.ivback);
        doneView        =    (ImageView) findViewById(R.id.ivdone);
        fontStyleLayout =    (LinearLayout) findViewById(R.id.lytfontstyle);
        fontStyleText   =    (TextView) findViewById(R.id.tvfontstyle);
        previewText     =    (AutofitTextView) findViewById(R.id.tv_preview);
        fontList        =    (RecyclerView) findViewById(R.id.fontlistview);

        moreColorView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        fontStyleLayout.setOnClickListener(this);
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and
        // AppState stays unchanged.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the preview opens the keyboard on textInput, so editing happens in the input
        // while the preview shows the result.
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // The raw, untrimmed text goes to the preview. Trimming happens only in the
                    // done check and in finishWithResult.
                    String text = String.valueOf(s);
                    previewText.setText(text);

                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        });

    }

    /**
     * Writes textAdded, the trimmed text, selectedColor and selectedTypeface into AppState before
     * setResult and finish, so the caller finds them set when RESULT_OK arrives.
     */
    public void finishWithResult(){
        AppState.textAdded = true;
        AppState.addedText=textInput.getText().toString().trim();
        AppState.textColor =selectedColor;
        AppState.textTypeface=selectedTypeface;
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onFontSelected(int position) {
        try{
            // The empty first entry is the default font. If loading fails, the exception is
            // logged, and both the preview font and selectedTypeface keep their previous values.
            Typeface typeface = fontFiles[position].isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/"+fontFiles[position]);
            previewText.setTypeface(typeface);
            selectedTypeface   = typeface;
        }catch (Exception err){
            err.printStackTrace();
        }
    }

    /**
     * requestFocus comes first, so showSoftInput acts on a focused textInput. SHOW_FORCED requests
     * the keyboard explicitly rather than implicitly.
     */
    public void showKeyboard(){
        textInput.requestFocus();
        textInput.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
    }

}
