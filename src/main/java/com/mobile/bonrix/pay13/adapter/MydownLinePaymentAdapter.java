/*
 * Downline payment statement adapter: StatementAdapter builds each row, and this class supplies a
 * MydownLinePaymentModel's nine values in label order, with the row number first and the created
 * date last.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;

import com.mobile.bonrix.pay13.model.MydownLinePaymentModel;

import java.util.ArrayList;

public class MydownLinePaymentAdapter extends StatementAdapter<MydownLinePaymentModel> {

    public MydownLinePaymentAdapter(ArrayList<MydownLinePaymentModel> list, Context context) {
        super(list);
    }

    @Override
    String[] values(MydownLinePaymentModel m) {
        return new String[]{m.getI(), m.getDebitTypeName(), m.getAmount(), m.getPaymentTypeName(), m.getUserName(),
                m.getRemark(), m.getCurrentAmount(), m.getRechargeId(), m.getCreatedDate()};
    }
}
