/*
 * Stores a transaction type together with a creation timestamp formatted as "yyyy-MM-dd HH:mm:ss"
 * in the device's default time zone. Both fields are protected so subclasses can reach them.
 */
package de.fensario.qterminal.data;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class QrData {
	
	protected String CCT;
	protected int TT = 0;

	@SuppressLint("SimpleDateFormat")
	public QrData(int type)
	{
		TT = type;
		SimpleDateFormat myDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		myDate.setTimeZone(TimeZone.getDefault());
		Date date = new Date();
		CCT = myDate.format(date);
	}
	
	public String getCreateTime()
	{
		return CCT;
	}
	
	public int getTransactionType()
	{
		return TT;
	}
	
	/**
	 * Replaces the type and stamps a new creation time at the moment of the call, overwriting the
	 * one the constructor set.
	 */
	public void setTransactionTypeAndDate(int type)
	{
		TT = type;
		SimpleDateFormat myDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		myDate.setTimeZone(TimeZone.getDefault());
		Date date = new Date();
		CCT = myDate.format(date);
	}
}
