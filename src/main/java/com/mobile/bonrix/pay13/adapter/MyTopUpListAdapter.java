/*
 * Top-up statement adapter: StatementAdapter builds each row, and this class supplies a
 * MyTopUpModel's nine values in label order, with the row number first and the created date last.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;

import com.mobile.bonrix.pay13.model.MyTopUpModel;

import java.util.ArrayList;

public class MyTopUpListAdapter extends StatementAdapter<MyTopUpModel> {

    public MyTopUpListAdapter(ArrayList<MyTopUpModel> list, Context context) {
        super(list);
    }

    @Override
    String[] values(MyTopUpModel m) {
        return new String[]{m.getI(), m.getCreditTypeName(), m.getAmount(), m.getPaymentTypeName(), m.getUserName(),
                m.getRemark(), m.getCurrentAmount(), m.getRechargeId(), m.getCreatedDate()};
    }
}
