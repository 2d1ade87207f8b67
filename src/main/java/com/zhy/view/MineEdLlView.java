/*
 * Builds a labelled input row whose right side shows an EditText, a TextView or a Spinner, set up
 * from MineInputEditText XML attributes. The constructor reads every attribute into fields, and
 * initView then inflates mine_ed_ll and applies length limits, input types, key listeners, the
 * leading-zero watcher and EditInputFilter. It finishes by calling setViewType, which hides all
 * the right-side widgets and shows the ones for the chosen type. Callers get the inner widgets
 * through the getters, check for empty input with isEdEmpty and grey the row out with
 * setUnableClick.
 */
package com.zhy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 自定义输入框
 * 
 * 输入类型 1为手机 2纯数字；显示类型 3输入框 4文本 5下拉框；输入限制 6纯整数 7小数 ed_length 输入框长度
 * 整数位数和小数位数的输入限制 integer_length decimal_length
 * 
 * 
 */
public class MineEdLlView extends LinearLayout {
	/**
	 * -1 marks an integer attribute that was not set in XML, and initView tests for it before
	 * applying each limit.
	 */
	private static final int delfaultNum = -1;
	private Context context;
	private boolean imgVisible = true;// 是否显示右侧图片
	private EditText ed_mine;
	private TextView tv_mine_in, tv_right;
	private Spinner sp_mine;
	private int flagNumber;// 电话号码或数字输入
	private int ed_length;// 输入框长度
	private ImageView img_mine;
	private int integer_length, decimal_length;// 整数长度，小数长度
	private String tvStr = "", hintStr = "";
	private int ed_inputType;// 只能输入整数或小数
	private View view;
	private int text_type;
	private boolean img_right_res;
	private String tv_right_visible;
	private boolean ed_bg_show;

	public MineEdLlView(Context context) {
		this(context, null);
	}

	@SuppressLint("Recycle")
	public MineEdLlView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MineInputEditText, defStyle, 0);
		tvStr = a.getString(R.styleable.MineInputEditText_mine_tv);
		hintStr = a.getString(R.styleable.MineInputEditText_mine_tv_hint);
		imgVisible = a.getBoolean(R.styleable.MineInputEditText_mine_img, true);
		flagNumber = a.getInteger(R.styleable.MineInputEditText_mine_number,
				delfaultNum);
		ed_length = a.getInteger(R.styleable.MineInputEditText_ed_length,
				delfaultNum);
		// When the attribute is missing, the view type falls back to 3, which is EDTEXT.
		text_type = a.getInteger(R.styleable.MineInputEditText_text_type, 3);
		integer_length = a.getInteger(
				R.styleable.MineInputEditText_integer_length, delfaultNum);
		decimal_length = a.getInteger(
				R.styleable.MineInputEditText_decimal_length, delfaultNum);
		ed_inputType = a.getInteger(R.styleable.MineInputEditText_ed_inputType,
				delfaultNum);
		img_right_res = a.getBoolean(
				R.styleable.MineInputEditText_img_right_res, false);
		tv_right_visible = a.getString(R.styleable.MineInputEditText_tv_right);
		ed_bg_show = a.getBoolean(R.styleable.MineInputEditText_ed_bg_show,
				true);
		initView();
	}

	public int getText_type() {
		return text_type;
	}

	public MineEdLlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.mine_ed_ll, this, true);
		TextView tv_mine = (TextView) view.findViewById(R.id.tv_mine);

		ed_mine = (EditText) view.findViewById(R.id.ed_mine);
		tv_mine_in = (TextView) view.findViewById(R.id.tv_mine_in);
		sp_mine = (Spinner) view.findViewById(R.id.sp_mine);
		img_mine = (ImageView) view.findViewById(R.id.img_mine);
		tv_right = (TextView) view.findViewById(R.id.tv_right);

		tv_mine.setText(tvStr);
		// 长度
		if (ed_length > 0) {
			// 输入框长度
			ed_mine.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ed_length) });
		}
		// 图片
		if (!imgVisible) {
			img_mine.setVisibility(View.GONE);
		}
		// 电话号码
		if (flagNumber == PHONE) {
			// These codes are 1 for PHONE and 2 for NUMBER. A key listener set just after this for
			// ed_inputType 6 or 7 sets the input type again.
			ed_mine.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (flagNumber == NUMBER) {
			// 数字
			ed_mine.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// 只能输入纯整数或小数的情况
		if (ed_inputType == INTEGER) {
			setEditInputInteger();
		} else if (ed_inputType == DECIMAL) {
			setEditInputDecimal();
		}
		if (integer_length != delfaultNum || decimal_length != delfaultNum) {
			// This watcher is added only when a digit limit is set. It strips leading zeros, so
			// "05" becomes "5" and "0.5" is kept. Its setText runs the watcher again, so "005"
			// becomes "05" and then "5".
			ed_mine.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					int position = ed_mine.getSelectionStart();
					if (ed_mine.getText().toString().length() <= 1)
						return;
					// 首位为0且第二位不是.时去掉首位
					if (ed_mine.getText().toString().substring(0, 1)
							.equals("0")
							&& !ed_mine.getText().toString().substring(1, 2)
									.equals(".")) {
						String value = ed_mine.getText().toString();
						ed_mine.setText(value.substring(1, value.length()));
						// Removing the first character moves the cursor back by one, so it is
						// restored at position - 1, or at the start.
						ed_mine.setSelection(Math.max(position - 1, 0));
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}
			});
		}
		if (integer_length != delfaultNum && decimal_length == delfaultNum) {
			// 只限制整数
			ed_mine.setFilters(new InputFilter[] { new EditInputFilter(
					integer_length, 0) });
		} else if (integer_length == delfaultNum && decimal_length != delfaultNum) {
			// 只限制小数
			ed_mine.setFilters(new InputFilter[] { new EditInputFilter(Integer.MAX_VALUE,
					decimal_length) });
		} else if (integer_length != delfaultNum && decimal_length != delfaultNum) {
			// 整数小数都限制
			ed_mine.setFilters(new InputFilter[] { new EditInputFilter(
					integer_length, decimal_length) });
		}
		if (img_right_res) {
			img_mine.setImageResource(R.drawable.calendar_click);
		}
		// A non-empty right label hides the image. Labels longer than two characters are drawn at
		// 10sp to fit.
		if (!TextUtils.isEmpty(tv_right_visible)) {
			img_mine.setVisibility(View.GONE);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(tv_right_visible);
			if (tv_right_visible.length() > 2)
				tv_right.setTextSize(10);
		}
		setViewType(text_type);
	}

	/**
	 * Every call hides all four right-side widgets first, so it can be called again to switch
	 * types.
	 */
	public void setViewType(int viewType) {
		sp_mine.setVisibility(View.GONE);
		ed_mine.setVisibility(View.GONE);
		img_mine.setVisibility(View.GONE);
		tv_mine_in.setVisibility(View.GONE);
		switch (viewType) {
		// Spinner
		case SPINNER:
			sp_mine.setVisibility(View.VISIBLE);
			img_mine.setVisibility(View.VISIBLE);
			break;
		// EditText
		case EDTEXT:
			// The EditText is 200 dp wide without the background and 100 dp with it. These layout
			// params are skipped when a right label is shown.
			int width = 200;
			ed_mine.setVisibility(View.VISIBLE);
			if (ed_bg_show) {
				ed_mine.setBackgroundResource(R.drawable.shape_new_add_bg);
				width = 100;
			}
			if (TextUtils.isEmpty(tv_right_visible)) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						func.dip2px(context, width),
						func.dip2px(context, 30));
				params.setMargins(0, 0, func.dip2px(context, 40), 0);
				ed_mine.setLayoutParams(params);
			}
			ed_mine.setHint(hintStr);
			if (ed_inputType != -1) {
				// Only fields with an integer or decimal restriction get the Next action.
				ed_mine.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			}
			ed_mine.setOnEditorActionListener(new EditText.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.showSoftInput(v,
									InputMethodManager.SHOW_FORCED);
						}
					}
					// Returning false leaves the IME action to the default handling after the
					// keyboard is shown.
					return false;
				}
			});
			ed_mine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					// 得到焦点时光标移到末尾
					if (hasFocus) {
						int position = ed_mine.getText().length();
						ed_mine.setSelection(position);
					}
				}
			});
			break;
		// TextView
		case TEXTVIEW:
			tv_mine_in.setVisibility(View.VISIBLE);
			img_mine.setVisibility(View.VISIBLE);
			tv_mine_in.setHint(hintStr);
			break;
		default:
			break;
		}
	}

	public boolean isEdEmpty() {
		// This returns true when the EditText is empty. It also shows the toast "<label>不能为空",
		// focuses the field and puts the same text into the hint in orange.
		if (TextUtils.isEmpty(ed_mine.getText().toString())) {
			String message = tvStr + "不能为空";
			Toast.makeText(context, message, Toast.LENGTH_SHORT)
					.show();
			ed_mine.requestFocus();
			if (TextUtils.isEmpty(ed_mine.getText().toString())) {
				ed_mine.setHintTextColor(Color.rgb(255, 127, 80));
				ed_mine.setHint(message);
			}
			return true;
		}
		return false;
	}

	public EditText getEditText() {
		return ed_mine;
	}

	public TextView getTextView() {
		return tv_mine_in;
	}

	public Spinner getSpinner() {
		return sp_mine;
	}

	/**
	 * 输入类型、显示类型和输入限制
	 */
	private static final int PHONE = 1, NUMBER = 2, EDTEXT = 3, TEXTVIEW = 4,
			SPINNER = 5, INTEGER = 6, DECIMAL = 7;

	// 设置小数和整数
	public void setDecimal_length(int decimal_length) {
		// Only the field changes here. The filters are built once in initView, during
		// construction, so a later call does not rebuild them.
		this.decimal_length = decimal_length;
	}

	public void setInteger_length(int integer_length) {
		this.integer_length = integer_length;
	}

	
	/**
	 * 整数小数设置
	 * 
	 * 
	 */
	public class EditInputFilter implements InputFilter {
		/**
		 * The pattern allows any number of digits with at most one ".", and it also matches the
		 * empty string.
		 */
		Pattern p = Pattern.compile("[0-9]*\\.?[0-9]*");
		private int integerValue;
		private int decimalLenth;

		public EditInputFilter(int Integer, int decimalValue) {
			// The value is 10 to the power of the digit count, so 3 gives 1000: 999.5 is accepted
			// and 1000 is refused.
			this.integerValue = (int) Math.pow(10, Integer);
			this.decimalLenth = decimalValue;
		}

		public CharSequence filter(final CharSequence source, final int start,
				final int end, final Spanned dest, final int dstart,
				final int dend) {
			final String destString = dest.toString();
			if ("".equals(source.toString())) {
				// An empty source is a deletion, and it is always allowed.
				return null;
			}
			// The text after the edit may hold only digits and at most one ".".
			Matcher m = p.matcher(destString.substring(0, dstart) + source.toString()
					+ destString.substring(dend, dest.length()));
			if (!m.matches()) {
				// Returning the replaced part of dest keeps the old text, which rejects the edit.
				return dest.subSequence(dstart, dend);
			}
			// 判断整数值
			if (!source.toString().equals("")
					&& !source.toString().equals(".")
					&& Double.parseDouble(destString.substring(0, dstart)
							+ source.toString()
							+ destString.substring(dend, dest.length())) >= integerValue) {
				// A lone "." skips this parse. The text checked is the whole result, so typing "0"
				// after "99" with a limit of 100 gives 990, which is refused.
				return dest.subSequence(dstart, dend);
			}
			// 小数点之后的长度不能超过decimalLenth
			if (destString.contains(".")
					&& dend - destString.indexOf(".") > decimalLenth) {
				// With decimal length 2 and text "1.23", typing at the end gives dend 4 minus the
				// dot's index 1, which is 3 > 2, so it is refused. Edits before the dot give zero
				// or less and pass this check.
				return dest.subSequence(dstart, dend);
			}
			// Returns null to accept the source, so a replacement overwrites the selected text.
			return null;
		}
	}

	// 限定只能输入整数
	public void setEditInputInteger() {
		// This listener accepts only the ten digit keys and reports TYPE_CLASS_NUMBER, so neither
		// "." nor "-" can be typed.
		ed_mine.setKeyListener(new NumberKeyListener() {
			protected char[] getAcceptedChars() {
				char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8',
						'9', '0' };
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER;
			}
		});
	}

	// 限定只能输入非负小数
	public void setEditInputDecimal() {
		// The arguments are false for sign and true for decimal, so this accepts digits and a
		// decimal point but no minus sign.
		DigitsKeyListener listener = new DigitsKeyListener(false, true);
		ed_mine.setKeyListener(listener);
	}
	
	public void setUnableClick(boolean isClickStop) {
		// This sets the row to not clickable when the argument is true, which is when it greys the
		// text and hides the image.
		view.setClickable(!isClickStop);
		// The grey is RGB 170,170,170. INVISIBLE keeps the image's space, so the layout does not
		// shift when the row is switched back.
		if (isClickStop) {
			if (tv_mine_in != null) {
				tv_mine_in.setTextColor(Color.rgb(170, 170, 170));
			}
			img_mine.setVisibility(View.INVISIBLE);
		} else {
			if (tv_mine_in != null) {
				tv_mine_in.setTextColor(Color.rgb(0, 0, 0));
			}
			img_mine.setVisibility(View.VISIBLE);
		}
	}
}
