/*
 * Shows a scanned voucher's order data and checks it against the backend in two steps: a CONFIRM
 * request sent as soon as the view exists, and a CLOSE request sent when the validate button is
 * pressed. The voucher arrives through newInstance as a parcelable argument, which onCreateView
 * reads into oqd and uses to fill the ticket layout, and doRequest later sends oqd's codes with
 * the chosen action. Replies arrive as EventBus events, which the fragment receives only between
 * onResume and onPause. Each TicketCodeControlResponse re-enables the buttons, then marks the
 * voucher invalid in red, shows a dialog or shows a toast, depending on the action and result
 * description. userActionEnabled locks the footer buttons and shows a progress view while a
 * request is pending.
 */
package de.fensario.qterminal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.VoucherOrderQrData;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.VoucherCodeControlRequest;
import de.fensario.qterminal.services.responses.TicketCodeControlResponse;

public class CheckVoucherFragment extends AbstractHttpFragment implements View.OnClickListener {
    public static final String TAG = "CheckVoucherFragment";
    /**
     * Footer OK button, labelled as the validate action. Pressing it sends CLOSE, and the failure
     * branches disable it and sometimes relabel it.
     */
    private Button confirm;

    /**
     * Same view as the header filled in onCreateView. Failure branches wrap its current text in an
     * invalid-voucher notice, so each such reply builds on whatever text is already there.
     */
    private TextView tv_header;

    /**
     * Layout painted red when a reply marks the voucher invalid.
     */
    private LinearLayout ll;

    private Button cancel;

    /**
     * Footer switcher with two children, the buttons and the progress view
     * lay_couponlist_footer_progress; userActionEnabled decides which one shows.
     */
    private ViewSwitcher vs;

    /**
     * Voucher read from the arguments in onCreateView. doRequest and the golf-payment check in the
     * CLOSE handler depend on it being set.
     */
    private VoucherOrderQrData oqd;

    /**
     * Stores the voucher under the "codeControlResponse" key, the same key onCreateView reads, so
     * the data comes back from the arguments even when the fragment is recreated.
     */
    public static CheckVoucherFragment newInstance(VoucherOrderQrData oqd) {
        Bundle b = new Bundle();
        b.putParcelable("codeControlResponse", oqd);

        CheckVoucherFragment cvf = new CheckVoucherFragment();
        cvf.setArguments(b);

        return cvf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_ticket, null);

        this.oqd = getArguments().getParcelable("codeControlResponse");

        TextView header = (TextView) v.findViewById(R.id.header);
        // The product name is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        header.setText(Html.fromHtml(oqd.getProductName()));
        TextView tvtotal = (TextView) v.findViewById(R.id.lay_couponlist_footer_tvtotal);
        // The total is the price string parsed as a float times the quantity. For example, "12.50"
        // and 2 give 25.0 before formatting. A price that doesn't parse throws
        // NumberFormatException here.
        tvtotal.setText(Utils.formatPrice(Float.parseFloat(oqd.getProductPrice()) * oqd.getProductQuantity()) + " EUR");
        TextView productPrice = (TextView) v.findViewById(R.id.lay_ticket_productprice);
        productPrice.setText(Utils.formatPrice(oqd.getProductPrice()) + " EUR");
        TextView purchaseDate = (TextView) v.findViewById(R.id.lay_ticket_purchasedate);
        purchaseDate.setText(Utils.formatDate(oqd.getPurchaseDate()));
        TextView productQuantity = (TextView) v.findViewById(R.id.lay_ticket_quantity);
        productQuantity.setText(String.valueOf(oqd.getProductQuantity()));

        //store object for future use
        ll = (LinearLayout) v.findViewById(R.id.lin_layout );
        tv_header = (TextView) v.findViewById(R.id.header);
        confirm = (Button) v.findViewById(R.id.lay_couponlist_footer_btn_ok);
        confirm.setText(getString(R.string.txt_validate));
        cancel = (Button) v.findViewById(R.id.lay_couponlist_footer_btn_exit);
        cancel.setText(getString(R.string.txt_exit));
        vs = (ViewSwitcher) v.findViewById(R.id.lay_couponlist_footer_vs);
        // The action bar title is the company name from preferences, rendered as HTML.
        // getLoadFinishedTitle returns the same text as a plain string.
        getMainActivity().getSupportActionBar().setTitle(Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())));
        //add listener to buttons
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so oqd and the buttons are already set when doRequest and
        // the response handlers use them. Its TaskInProgress comes before the registration in
        // onResume, so the buttons are locked here.
        userActionEnabled(false);
        doRequest(CodeControlActions.CONFIRM.name());
    }

    @Override
    public void onResume() {
        // Registration happens here and unregistration in onPause, so events posted while the
        // fragment is not resumed never reach its handlers.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    /**
     * Called by EventBus for a NetworkError. It unlocks the buttons so the user can retry with
     * validate or leave.
     */
    public void onEvent(NetworkError er) {
        showToast(getString(R.string.txt_checkconnection));
        userActionEnabled(true);
    }

    /**
     * Buttons are enabled first, so the failure branches below that disable confirm take
     * precedence. A CONFIRM reply with any other description, such as OK, leaves the screen
     * unchanged with both buttons enabled.
     */
    public void onEvent(TicketCodeControlResponse tccr) {
        userActionEnabled(true);
        // The action is compared trimmed against the enum name, so surrounding spaces in the reply
        // don't matter.
        if(tccr.getCodeControlResponse().getCodeControlAction().toString().trim().equals(CodeControlActions.CONFIRM.name())) {
            Log.e(TAG,"I'm in confirm");
            // ORDER_CLOSED means the voucher is already authorized. Besides the red invalid
            // marking, confirm is relabelled so the button shows that state too.
            if(tccr.getCodeControlResponse().getResultDescription().equals("ORDER_CLOSED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() +  " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setText(getString(R.string.txt_voucheralreadyauthorized2));
                confirm.setEnabled(false);
                showDialog(getString(R.string.txt_voucheralreadyauthorized), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("EVENT_CLOSED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_eventclosed), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("EVENT_NOT_STARTED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_eventnotstarted), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("PRODUCT_OUT_OF_STOCK")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_outofstock), getString(R.string.txt_continue));
            }
        } else if (tccr.getCodeControlResponse().getCodeControlAction().toString().trim().equals(CodeControlActions.CLOSE.name())) {
            // Success requires both the transaction result and the description to be OK. For
            // example, result NOK with description OK skips the checks below until the OK branch,
            // which shows an already-authorized toast.
            if (tccr.getCodeControlResponse().getTransactionResult().equals("OK")
                    && tccr.getCodeControlResponse().getResultDescription().equals("OK")) {
                //Dialog for valid voucher
                showDialog(getString(R.string.txt_vouchersuccessfullauthorized), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("ORDER_CLOSED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() +  " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setText(getString(R.string.txt_voucheralreadyauthorized2));
                confirm.setEnabled(false);
                showDialog(getString(R.string.txt_voucheralreadyauthorized), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("EVENT_CLOSED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_eventclosed), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("EVENT_NOT_STARTED")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_eventnotstarted), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("PRODUCT_OUT_OF_STOCK")) {
                ll.setBackgroundColor(Color.RED);
                tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
                confirm.setEnabled(false);

                showDialog(getString(R.string.txt_outofstock), getString(R.string.txt_continue));
            } else if(tccr.getCodeControlResponse().getResultDescription().equals("OK")) {
                showToast(getString(R.string.txt_voucheralreadyauthorized));
            } else if (tccr.getCodeControlResponse().getResultDescription().equals("INVALID_ID") || tccr.getCodeControlResponse().getResultDescription().trim().equals("NOK")) {
                if(oqd.getTransactionType() == QrTransactionType.GOLF_PAYMENT.getId()) {
                    showDialog(getString(R.string.txt_ticketnotvalid), getString(R.string.txt_continue));
                } else {
                    showToast(getString(R.string.txt_error));
                }
            } else {
                // Any other description is shown to the user as received.
                showToast(tccr.getCodeControlResponse().getResultDescription());
            }
        }
    }

    /**
     * Posted by doRequest. If the fragment is registered, this locks the buttons while the request
     * runs.
     */
    public void onEvent(TaskInProgress er) {
        userActionEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_couponlist_footer_btn_ok:
                // Validate sends the CLOSE action with the same voucher codes as the automatic
                // CONFIRM request.
                doRequest(CodeControlActions.CLOSE.name());
                break;
            case R.id.lay_couponlist_footer_btn_exit:
                // Exit finishes the hosting activity, not just this fragment.
                getMainActivity().finish();
                break;
        }
    }

    /**
     * Posts TaskInProgress before starting the task, so registered subscribers lock input first.
     * The request carries the action, the company id from preferences, and oqd's confirmation
     * code, transaction type and voucher type, so oqd must already be set by onCreateView.
     */
    private void doRequest(String action) {
        EventBus.getDefault().post(new TaskInProgress(""));
        BaseRequestTask brt = new BaseRequestTask("https://www.ticket-backend.example/mobile/voucherCodeControl?");
        VoucherCodeControlRequest ccr = new VoucherCodeControlRequest();
        ccr.setClientInfo(new ClientInfo());
        ccr.setCodeControlAction(action);
        ccr.setCompanyId(Utils.getCompanyIdFromPreferences(getActivity()));
        ccr.setConfirmationCode(this.oqd.getOrderConfirmationCode());
        ccr.setTransactionType(this.oqd.getTransactionType());
        ccr.setVoucherType(this.oqd.getVT());
        brt.execute(new BaseRequest[]{ccr});
    }

    /**
     * enable is a Boolean and gets unboxed, so passing null throws. getView() returns the view
     * only after onCreateView has returned, so this method can't run from inside onCreateView.
     */
    private void userActionEnabled(Boolean enable) {
        if(enable) {
            getActionBarActivity().setProgressBarIndeterminateVisibility(false);
            cancel.setEnabled(true);
            confirm.setEnabled(true);
            // In a two-child switcher the next view is the hidden one. If progress is not hidden,
            // it is showing, and showNext brings the buttons back. These checks keep repeated
            // calls with the same value from toggling the switcher back.
            if(vs.getNextView() != getView().findViewById(R.id.lay_couponlist_footer_progress)) {
                vs.showNext();
            }
        } else {
            getActionBarActivity().setProgressBarIndeterminateVisibility(true);
            cancel.setEnabled(false);
            confirm.setEnabled(false);
            // If progress is the hidden child, showNext makes it visible.
            if(vs.getNextView() == getView().findViewById(R.id.lay_couponlist_footer_progress)) {
                vs.showNext();
            }
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public String getLoadFinishedTitle() {
        return Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())).toString();    }

    @Override
    public void onResult(boolean success, BaseResponse result) {

    }
}
