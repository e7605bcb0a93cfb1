/*
 * A screen where the user types text and chooses a typeface, vertical layout, italic and an
 * alignment code. Confirming through the title bar's right button packs these into an
 * ItemAddTextMode. It returns that object as the "mode" extra with result code 98 and closes.
 * Empty text makes the confirm button do nothing. The spinner shows sample labels drawn in the
 * typefaces held on App. Choosing one records its index and previews it in the EditText.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.AddTextArrayAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.bean.ItemAddTextMode;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.scene.contract.ItemAddTextContract;
import com.selviro.sculpture.ui.scene.presenter.ItemAddTextPresenter;
import com.selviro.sculpture.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ItemAddTextActivity extends BaseActivity<ItemAddTextPresenter> implements ItemAddTextContract.View {


    @BindView(R.id.tbr)
    TitleBar tbr;
    @BindView(R.id.add_text)
    EditText add_text;
    @BindView(R.id.vertical)
    CheckBox vertical;
    @BindView(R.id.italic_view)
    View italic_view;
    @BindView(R.id.italic_rb)
    RadioButton italic_rb;

    @BindView(R.id.zdq_rb)
    RadioButton zdq_rb;
    @BindView(R.id.jz_rb)
    RadioButton jz_rb;
    @BindView(R.id.ydq_rb)
    RadioButton ydq_rb;
    @BindView(R.id.sp_exception)
    Spinner sp_exception;

    /**
     * Spinner labels, filled in initSp.
     */
    private List<String> list;
    /**
     * Index of the spinner choice, sent as mode.typeface.
     */
    private int typefaceIndex;
    /**
     * Replaced by App's list in initSp, so spinner positions index straight into it.
     */
    private List<Typeface> typefaces=new ArrayList<>();
    @Override
    protected int setLayoutId() {
        return R.layout.activity_item_add_text;
    }

    @Override
    protected ItemAddTextPresenter createPresenter() {
        return new ItemAddTextPresenter(this);
    }

    /**
     * Mirrors italic_rb for toggling. The result itself reads italic_rb.isChecked().
     */
    public boolean isItalic = false;
    /**
     * Alignment code sent as mode.align: the zdq buttons set 1, jz sets 2 and ydq sets 3. It
     * starts at 2.
     */
    public int align = 2;

    /**
     * Each RadioButton shares a case with its companion view, so tapping either has the same
     * effect.
     */
    @OnClick({R.id.italic_rb, R.id.italic_view,
            R.id.zdq_rb, R.id.zdq_view,
            R.id.jz_rb, R.id.jz_view,
            R.id.ydq_rb, R.id.ydq_view
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.italic_rb:
            case R.id.italic_view:
                // Setting the button from isItalic lets a second tap clear it, which a tap on a
                // RadioButton alone would leave checked.
                if (isItalic) {
                    italic_rb.setChecked(false);
                    isItalic = false;
                } else {
                    italic_rb.setChecked(true);
                    isItalic = true;
                }
                break;

            // Each alignment case checks its own button and unchecks the other two, keeping
            // exactly one of the three checked.
            case R.id.zdq_rb:
            case R.id.zdq_view:
                align = 1;
                zdq_rb.setChecked(true);
                jz_rb.setChecked(false);
                ydq_rb.setChecked(false);
                break;

            case R.id.ydq_rb:
            case R.id.ydq_view:
                align = 3;
                ydq_rb.setChecked(true);
                zdq_rb.setChecked(false);
                jz_rb.setChecked(false);
                break;

            case R.id.jz_rb:
            case R.id.jz_view:
                align = 2;
                jz_rb.setChecked(true);
                zdq_rb.setChecked(false);
                ydq_rb.setChecked(false);
                break;
        }
    }

    @Override
    protected void init() {
        tbr.setTitle(R.string.add_text);
        tbr.setRightBtnText(R.string.xpopup_ok);
        // Reads the inputs only at confirm time, so earlier edits need no saving.
        tbr.setRightCallback(view -> {
            if (add_text.getText().toString().isEmpty()) {
                return;
            }
            ItemAddTextMode mode = new ItemAddTextMode();
            mode.text = add_text.getText().toString();
            // This is the index into typefaces, not the Typeface object itself.
            mode.typeface = typefaceIndex;
            mode.vertical = vertical.isChecked();
            mode.incline = italic_rb.isChecked();
            mode.align = align;
            Intent intent = new Intent();
            intent.putExtra("mode", mode);
            // The caller must look for result code 98 to read the "mode" extra.
            setResult(98, intent);
            finish();
        });
        initSp();
    }

    private void initSp() {
        list=new ArrayList<>();
        // There are 31 identical sample labels, each meant to be shown in a different typeface.
        // typefaces needs an entry for every index, or onItemSelected's get(position) throws.
        for (int i = 0; i < 31; i++) {
            list.add("ABCDEF");
        }
        typefaces = App.getInstance().typefaces;
        Log.e(TAG, "initSp: "+list.size()+"-------"+typefaces.size() );
        // The adapter receives both the labels and the typefaces, so row i can be drawn in
        // typefaces.get(i).
        AddTextArrayAdapter adapter = new AddTextArrayAdapter(this, list.toArray(new String[list.size()]), typefaces);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_exception.setAdapter(adapter);
        sp_exception.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                typefaceIndex = position;
                // Previews the chosen typeface in the text field right away.
                add_text.setTypeface(typefaces.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts on index 0, so typefaceIndex defaults to the first entry.
        sp_exception.setSelection(0);
    }
}
