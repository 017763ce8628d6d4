// A stand-in for the portal's backend: money transfer, /ReCharge/moneyTransfer.asmx (DMT2, also DMRGateWay)
// and /Recharge/insmoneytransfer.asmx (DMT1) (ENDPOINTS.md §5, §6, §10; stubs/README.md).
package stubs;

import java.util.ArrayList;
import java.util.List;

import stubs.Data.Bene;
import stubs.Data.Customer;
import stubs.Data.Transfer;
import stubs.Data.User;
import stubs.StubServer.J;
import stubs.StubServer.P;

final class Dmt {
    private static Data d() {
        return StubServer.data;
    }

    private static J reply(boolean ok, String msg, Object data) {
        return J.obj("Status", ok ? "True" : "False", "Message", msg, "Data", data);
    }

    private static J result(boolean ok, String msg) {
        return J.obj("Status", ok ? "True" : "False", "Message", msg);
    }

    static String statusText(int s) {
        switch (s) {
            case 0: return "Success";
            case 1: return "Fail";
            case 2: return "Response Awaited/Initiated";
            case 3: return "Refund Pending";
            case 4: return "Refunded";
            case 7: return "Request Rejected";
            default: return "Unknown";
        }
    }

    /** A verified customer by mobile, or null. */
    private static Customer verified(String mobile) {
        Customer c = d().customers.get(mobile);
        return c != null && c.verified ? c : null;
    }

    // ---- DMT2: /ReCharge/moneyTransfer.asmx/<method> ----

    static J dmt2(String m, P p) {
        User u = d().auth(p.get("MobileNo"), p.get("PinNo"));
        if (u == null) return reply(false, "Invalid Mobile Number or PIN", new ArrayList<>());
        String mob = p.get("MobileNumber");
        Customer c = d().customers.get(mob);
        List<Object> out = new ArrayList<>();
        switch (m) {
            case "dmrgateway":
                return reply(true, "DMR Gateway", u.gateway);
            case "validatecustomer":
                if (!mob.matches("\\d{10}")) return reply(false, "Invalid customer mobile number", J.obj());
                boolean reg = c != null && c.verified;
                return reply(true, reg ? "Customer found" : "Customer not registered",
                        J.obj("Status", reg ? "True" : "False", "Name", reg ? c.name : ""));
            case "registercustomer":
                if (!mob.matches("\\d{10}") || !p.has("Name")) return reply(false, "Enter a 10 digit mobile number and the name", J.obj());
                if (c != null && c.verified) return reply(false, "Customer " + mob + " is already registered", J.obj());
                if (c != null && !c.otp.isEmpty()) return reply(true, "OTP already sent", J.obj("Status", "False", "Message", "OTP already sent"));
                d().addCustomer(mob, p.get("Name"), "").otp = StubServer.newOtp();
                return reply(true, "Customer enrolled", J.obj("Status", "True", "Message", "OTP sent to " + mob));
            case "resendotp":
                if (c == null || c.verified) return reply(false, "No pending registration for " + mob, J.obj());
                c.otp = StubServer.newOtp();
                return reply(true, "OTP resent", J.obj("Status", "True", "Message", "OTP sent to " + mob));
            case "verifycustomer":
                if (p.has("TransactionId")) return refund(u, p);
                if (c == null || c.verified) return reply(false, "No pending registration for " + mob, J.obj());
                boolean good = !c.otp.isEmpty() && c.otp.equals(p.get("OTP"));
                if (good) {
                    c.verified = true;
                    c.otp = "";
                }
                return reply(true, good ? "Customer verified" : "Invalid OTP",
                        J.obj("Status", good ? "True" : "False", "Message", good ? "Customer verified successfully" : "Invalid OTP"));
            case "refund":
                return refund(u, p);
            case "refundresendotp": {
                Transfer t = transfer(u, p.get("TransactionId"), "");
                if (t == null) return result(false, "Transaction not found");
                if (t.status != 1 && t.status != 3) return result(false, "Refund not allowed: transaction is " + statusText(t.status));
                t.refundOtp = StubServer.newOtp();
                return result(true, "OTP sent to customer mobile " + t.bene.customer);
            }
            case "statuscheck": {
                Transfer t = transfer(u, p.get("TransactionId"), p.get("RechargeId"));
                if (t == null) return reply(false, "Transaction not found", J.obj("StatusCode", "", "Message", "Transaction not found"));
                return reply(true, "Status", J.obj("StatusCode", String.valueOf(t.status),
                        "Message", "Transaction " + t.txnId + ": " + statusText(t.status)));
            }
            case "transactionlist": // newest first
                for (int i = d().transfers.size() - 1; i >= 0; i--) {
                    Transfer t = d().transfers.get(i);
                    if (t.user.equals(u.mobile) && t.bene.customer.equals(mob)) out.add(J.obj("RecipientId", String.valueOf(t.bene.id),
                            "Recipient_name", t.bene.name, "CreatedDate", Data.date(t.ms), "Accountno", t.bene.acc,
                            "Ifsc", t.bene.ifsc, "Amount", Data.money(t.amount), "ServiceName", "Money Transfer",
                            "RechargeId", String.valueOf(t.id), "TransactionId", t.txnId, "TransactionStatus", t.status));
                }
                return reply(true, out.isEmpty() ? "No transactions" : "Transaction List", out);
            case "banklist":
                for (String[] b : d().rows("bank")) out.add(J.obj("BankCode", b[0], "BankName", b[1], "Ifsc", b[2]));
                return reply(true, "Bank List", out);
            case "addbeneficiary": {
                String bank = null;
                for (String[] b : d().rows("bank")) if (b[0].equalsIgnoreCase(p.get("BankCode"))) bank = b[1];
                String err = checkBene(verified(mob), p.get("Name"), p.get("AccountNo"), p.get("IfscCode"));
                if (err == null && bank == null) err = "Please select the bank";
                if (err != null) return result(false, err);
                Bene b = d().addBene(mob, p.get("Name"), p.get("AccountNo"), p.get("IfscCode"), bank, p.get("CustomerMobileNo"));
                b.verified = true;
                return result(true, "Beneficiary " + b.name + " added successfully. Recipient Id: " + b.id);
            }
            case "allbeneficiary":
                for (Bene b : d().benes) {
                    if (b.verified && b.customer.equals(mob)) out.add(J.obj("RecipientId", String.valueOf(b.id),
                            "Recipient_name", b.name, "Accountno", b.acc, "Ifsc", b.ifsc, "BankName", b.bank,
                            "RecipientMobile", b.mobile));
                }
                return reply(true, out.isEmpty() ? "No beneficiaries" : "Beneficiary List", out);
            case "transfermoney":
                return send(u, d().bene(p.get("recipientid")), p.get("Amount"), p.get("OTP"), "moneytransfer");
            default:
                return null;
        }
    }

    private static Transfer transfer(User u, String txnId, String rechargeId) {
        for (Transfer t : d().transfers) {
            if (t.user.equals(u.mobile) && (t.txnId.equals(txnId) || txnId.isEmpty() && String.valueOf(t.id).equals(rechargeId))) return t;
        }
        return null;
    }

    /** Refund (also VerifyCustomer with the refund parameters): needs the OTP from RefundResendOTP. */
    private static J refund(User u, P p) {
        Transfer t = transfer(u, p.get("TransactionId"), "");
        if (t == null || p.has("ClientRefferenceId") && !p.get("ClientRefferenceId").equals(String.valueOf(t.id))) {
            return result(false, "Transaction not found");
        }
        if (t.status != 1 && t.status != 3) return result(false, "Refund not allowed: transaction is " + statusText(t.status));
        if (t.refundOtp.isEmpty() || !t.refundOtp.equals(p.get("OTP"))) return result(false, "Invalid OTP");
        t.status = 4;
        t.refundOtp = "";
        d().post(u, true, "Refund", t.amount + t.charge, "Refund of Money Transfer " + t.txnId, t.bene.name, t.id);
        return result(true, "Refund successful. Rs. " + Data.money(t.amount + t.charge) + " credited to your wallet.");
    }

    private static String checkBene(Customer c, String name, String acc, String ifsc) {
        if (c == null) return "Customer is not registered";
        if (name.isEmpty()) return "Please enter the account holder name";
        if (!acc.matches("\\d{9,18}")) return "Invalid Account Number";
        if (!ifsc.matches("(?i)[A-Z]{4}0[A-Z0-9]{6}")) return "Invalid IFSC Code";
        return null;
    }

    /** A transfer to a verified beneficiary, paid from the user's balance with PIN (TransferMoney, SendMoney). */
    private static J send(User u, Bene b, String amountText, String pin, String gateway) {
        double amount = Data.amount(amountText);
        if (!pin.equals(u.pin)) return reply(false, "Invalid PIN", J.obj());
        if (b == null || !b.verified) return reply(false, "Invalid Beneficiary", J.obj());
        if (amount < 10 || amount > 25000) return reply(false, "Amount must be between Rs. 10 and Rs. 25000", J.obj());
        Transfer t = new Transfer();
        t.charge = Math.max(10, Math.round(amount) / 100.0);
        if (u.bal < amount + t.charge) return reply(false, "Insufficient Balance. Your balance is Rs. " + Data.money(u.bal), J.obj());
        t.id = d().next();
        t.txnId = "TX" + String.format("%08d", t.id * 104729L % 100000000);
        t.user = u.mobile;
        t.bene = b;
        t.amount = amount;
        t.gateway = gateway;
        t.ms = System.currentTimeMillis();
        t.status = b.acc.endsWith("000") ? 3 : 0;
        d().transfers.add(t);
        d().post(u, false, "MoneyTransfer", amount, "Money Transfer " + t.txnId + " to " + b.name + " A/c " + b.acc, b.name, t.id);
        d().post(u, false, "Surcharge", t.charge, "Charge on Money Transfer " + t.txnId, b.name, t.id);
        return reply(true, t.status == 0 ? "Transfer Successful" : "Transfer failed at the bank, refund pending",
                J.obj("RechargeId", String.valueOf(t.id), "TransactionId", t.txnId, "TransactionStatus", t.status,
                        "Amount", Data.money(amount), "Charge", Data.money(t.charge), "Balance", Data.money(u.bal)));
    }

    // ---- DMT1: /Recharge/insmoneytransfer.asmx/<method> ----

    static J dmt1(String m, P p) {
        User u = d().auth(p.get("MobileNo"), p.get("PinNo"));
        if (m.equals("insbanklist")) {
            List<Object> out = new ArrayList<>();
            if (u != null) for (String[] b : d().rows("bank")) out.add(J.obj("BankName", b[1], "IfscCode", b[2]));
            return J.arr(out);
        }
        if (u == null) {
            return reply(false, "Invalid Mobile Number or PIN",
                    m.equals("verifybeneficiary") ? List.of(J.obj("status", "False")) : new ArrayList<>());
        }
        String mob = p.get("mobilenumber");
        Customer c = verified(mob);
        switch (m) {
            case "validatecustomer": {
                if (!mob.matches("\\d{10}")) return reply(false, "Invalid customer mobile number", J.obj());
                List<Object> list = new ArrayList<>();
                for (Bene b : d().benes) {
                    if (c != null && b.verified && b.customer.equals(mob)) list.add(J.obj("BeneficiaryId", String.valueOf(b.id),
                            "Name", b.name, "AccountNo", b.acc, "Ifsc", b.ifsc, "BankName", b.bank, "Mobile", b.mobile));
                }
                // an unregistered customer gets a remitter id kept for its CreateAccount (the app adds recipients with it)
                Customer r = c != null ? c : d().customers.containsKey(mob) ? d().customers.get(mob) : d().addCustomer(mob, "", "");
                return reply(true, c != null ? "Customer found" : "Customer not registered",
                        J.obj("Registered", c != null ? "True" : "False", "RemitterId", String.valueOf(r.remitterId),
                                "Name", c != null ? c.name : "", "Beneficiaries", list));
            }
            case "createaccount":
                if (!mob.matches("\\d{10}") || !p.has("name") || !p.get("pincode").matches("\\d{6}")) {
                    return result(false, "Enter a 10 digit mobile number, the name and a 6 digit pincode");
                }
                if (c != null) return result(false, "Customer " + mob + " is already registered");
                Customer n = d().customers.containsKey(mob) ? d().customers.get(mob) : d().addCustomer(mob, "", "");
                n.name = p.get("name");
                n.pincode = p.get("pincode");
                n.otp = "";
                n.verified = true;
                return result(true, "Customer registered successfully. Remitter Id: " + n.remitterId);
            case "addrecipient": {
                String err = checkBene(c, p.get("name"), p.get("accountno"), p.get("ifsc"));
                if (err == null && !p.get("remiterId").equals(String.valueOf(c.remitterId))) err = "Invalid Remitter Id";
                if (err != null) return result(false, err);
                Bene b = d().addBene(mob, p.get("name"), p.get("accountno"), p.get("ifsc"), d().bankOf(p.get("ifsc")), "");
                b.otp = StubServer.newOtp();
                return J.obj("Status", "True", "Message", "Beneficiary " + b.name + " added", "BeneficiaryId", String.valueOf(b.id));
            }
            case "resendotp": {
                Bene b = d().bene(p.get("beneficiaryId"));
                if (b == null || b.verified || !b.customer.equals(p.get("mobileno"))) {
                    return result(false, "No beneficiary awaiting verification");
                }
                b.otp = StubServer.newOtp();
                return result(true, "OTP resent to " + b.customer);
            }
            case "verifybeneficiary": {
                Bene b = d().bene(p.get("beneficiaryId"));
                String err = b == null || !b.customer.equals(mob) ? "Beneficiary not found"
                        : b.verified ? "Beneficiary already verified"
                        : b.otp.isEmpty() || !b.otp.equals(p.get("otp")) ? "Invalid OTP" : null;
                if (err == null) {
                    b.verified = true;
                    b.otp = "";
                }
                return reply(err == null, err == null ? "Beneficiary verified successfully" : err,
                        List.of(J.obj("status", err == null ? "True" : "False")));
            }
            case "sendmoney": {
                Bene b = d().bene(p.get("recipientId"));
                return send(u, b != null && b.customer.equals(mob) ? b : null, p.get("transferamount"), p.get("pinnumber"),
                        "insmoneytransfer");
            }
            default:
                return null;
        }
    }
}
