/*
 * Debit statement adapter: StatementAdapter builds each row, and this class supplies a
 * DebitlistModel's nine values in label order, with the row number first and the created date
 * last.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;

import com.mobile.bonrix.pay13.model.DebitlistModel;

import java.util.ArrayList;

public class DebitListAdapter extends StatementAdapter<DebitlistModel> {

    public DebitListAdapter(ArrayList<DebitlistModel> list, Context context) {
        super(list);
    }

    @Override
    String[] values(DebitlistModel m) {
        return new String[]{m.getI(), m.getDebitTypeName(), m.getAmount(), m.getPaymentTypeName(), m.getUserName(),
                m.getRemark(), m.getCurrentAmount(), m.getRechargeId(), m.getCreatedDate()};
    }
}
