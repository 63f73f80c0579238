package de.fensario.qterminal.parser.actions;

import android.content.Context;

/**
 * One way of handling a scanned code: the scanned (or decoded) text goes in, performAction sends
 * the request or posts the data on the EventBus.
 */
public abstract class ParserAction {

	protected Context ctx;
	protected String result;

	public ParserAction(Context ctx, String result) {
		this.ctx = ctx;
		this.result = result;
	}

	public Context getCtx() {
		return ctx;
	}

	public abstract void performAction();
}
