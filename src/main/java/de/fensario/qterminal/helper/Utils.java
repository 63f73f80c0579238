package de.fensario.qterminal.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by fragments, adapters and parser actions.
 */
public class Utils {

	/** The date format the backend and the app exchange. */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getCurrDateTime() {
		return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * @return The date as "dd.MM.yyyy HH:mm", or the input unchanged when it is no backend date
	 */
	public static String formatDate(String date) {
		try {
			Date d = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(date);
			return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(d);
		} catch (ParseException | NullPointerException e) {
			return date;
		}
	}

	/** @return The price with two decimals and a point, e.g. 12.5 gives "12.50" */
	public static String formatPrice(float price) {
		return String.format(Locale.US, "%.2f", price);
	}

	/** @return The price with two decimals, or the input unchanged when it is no number */
	public static String formatPrice(String price) {
		try {
			return formatPrice(Float.parseFloat(price));
		} catch (NumberFormatException | NullPointerException e) {
			return price;
		}
	}

	public static int getCheckedItemCount(ListView list) {
		SparseBooleanArray checked = list.getCheckedItemPositions();
		int count = 0;
		for (int i = 0; checked != null && i < checked.size(); i++) {
			if (checked.valueAt(i)) count++;
		}
		return count;
	}

	/**
	 * @return The login that LoginFragment stored (base64 JSON under "qcontrol_data_ret"), or null
	 */
	public static RegisterRetailerResponse getRetailerFromPreferences(Context ctx) {
		String stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString("qcontrol_data_ret", null);
		if (stored == null) return null;
		return new Gson().fromJson(Crypto.base64DecodeToString(stored, false), RegisterRetailerResponse.class);
	}

	public static int getCompanyIdFromPreferences(Context ctx) {
		RegisterRetailerResponse rrr = getRetailerFromPreferences(ctx);
		return rrr == null ? 0 : rrr.getRetailer().getCompanyId();
	}

	public static String getCompanyNameFromPreferences(Context ctx) {
		RegisterRetailerResponse rrr = getRetailerFromPreferences(ctx);
		return rrr == null || rrr.getRetailer().getCompanyName() == null ? "" : rrr.getRetailer().getCompanyName();
	}

	/**
	 * @return The phone's IMEI where the app may read it, else the Android id, else the serial
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImeiOrSerial(Context ctx) {
		String id = null;
		try {
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// no permission to read the IMEI
		}
		if (id == null || id.isEmpty()) {
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null || id.isEmpty() ? Build.SERIAL : id;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	public static Bitmap scaleBitmap(Bitmap bmp, float width, float height) {
		return Bitmap.createScaledBitmap(bmp, (int) width, (int) height, false);
	}

	/**
	 * Gives the field a clear button at its end while it holds text; a tap on it empties the field.
	 */
	public static void setX(final EditText field, Context ctx) {
		final Drawable x = ctx.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
		field.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Drawable[] d = field.getCompoundDrawables();
				field.setCompoundDrawables(d[0], d[1], s.length() > 0 ? x : null, d[3]);
			}
		});
		field.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (field.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
						&& event.getX() > field.getWidth() - field.getPaddingRight() - x.getIntrinsicWidth()) {
					field.setText("");
					return true;
				}
				return false;
			}
		});
	}
}
