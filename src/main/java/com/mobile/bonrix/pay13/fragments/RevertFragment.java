package com.mobile.bonrix.pay13.fragments;

/** TransferFragment's form sending REV: the amount comes back from the downline user. */
public class RevertFragment extends TransferFragment {

    /**
     * Set in the constructor so both are in place before submit and setToolbarForFragment read
     * them.
     */
    public RevertFragment() {
        command = "REV";
        title = "Revert";
    }
}
