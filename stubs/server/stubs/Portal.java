// A stand-in for the portal's backend: AndroidApi.asmx, APIs.aspx, APIAndroid.aspx, the bill fetch, offer
// images, and the freecharge-like operator mapping and plans (ENDPOINTS.md §1-§4, §7, §8; stubs/README.md).
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

import stubs.Data.Entry;
import stubs.Data.Txn;
import stubs.Data.User;
import stubs.StubServer.J;
import stubs.StubServer.P;

final class Portal {
    private static final String BAD_LOGIN = "Invalid Mobile Number or PIN";

    static Data d() {
        return StubServer.data;
    }

    static J ok(String msg, Object data) {
        return J.obj("Status", "True", "Message", msg, "Data", data);
    }

    static J fail(String msg) {
        return J.obj("Status", "False", "Message", msg, "Data", new ArrayList<>());
    }

    static J result(boolean ok, String msg) {
        return J.obj("Status", ok ? "True" : "False", "Message", msg);
    }

    // ---- /ReCharge/AndroidApi.asmx/<method> (GET, JSON) ----

    static Object android(String m, P p) {
        User u = d().auth(p.get("MobileNo"), p.get("PinNo"));
        if (u == null) return fail(BAD_LOGIN);
        List<Object> out = new ArrayList<>();
        switch (m) {
            case "authentication":
                return ok("Login Successfully", List.of(J.obj("Type", u.type, "UserName", u.name, "Balance", Data.money(u.bal))));
            case "balance":
                return ok("Balance", J.obj("Balance", Data.money(u.bal)));
            case "getuserinfo":
                return ok("User Info", J.obj("UserId", u.id, "UserName", u.name, "FirstName", nul(u.first),
                        "LastName", nul(u.last), "MobileNo", u.mobile, "Address", nul(u.address),
                        "CompanyName", nul(u.company), "AddharNo", nul(u.aadhar), "PanNo", nul(u.pan),
                        "GSTNo", nul(u.gst), "PinNumber", u.pin, "StateId", u.stateId, "CityId", u.cityId,
                        "Email", nul(u.email)));
            case "statelist":
                for (String[] s : d().rows("state")) out.add(J.obj("Id", Integer.valueOf(s[0]), "Name", s[1]));
                return ok("State List", out);
            case "citylist":
                for (String[] c : d().rows("city")) {
                    if (c[1].equals(p.get("StateId"))) out.add(J.obj("Id", Integer.valueOf(c[0]), "Name", c[2]));
                }
                return ok("City List", out);
            case "updateuserinfo":
                return updateUser(u, p);
            case "lasttransaction":
            case "refundreport":
                return recharges(u, m.equals("refundreport"), p.get("PageSize"));
            case "creditlist":
            case "debitlist":
            case "mytopup":
            case "mydownlinepayment":
            case "mydownlinepaymentdate":
                return ledger(u, m, p);
            case "commissionlist":
                for (String[] c : d().rows("commission")) {
                    out.add(J.obj("ServiceName", c[0].equals("*") ? "ALL" : c[0], "Commission", c[1], "SurCharge", c[2],
                            "RechargeType", c[3], "CommissionType", c[4]));
                }
                return ok("Commission List", out);
            case "dailystatement":
                return statement(u);
            case "searchnumber":
                return search(u, p.get("Number"));
            case "paymentrequestlist":
                for (String[] r : d().rows("payreq")) {
                    if (r[0].equals(u.mobile)) {
                        out.add(J.obj("Id", String.valueOf(out.size() + 1), "parentBankDetails", r[1], "ChildBankName", r[2],
                                "ChildAccountNo", r[3], "TransferId", r[4], "PaymentType", r[5], "Amount", r[6],
                                "Remark", r[7], "CreatedDate", Data.text(System.currentTimeMillis(), "dd/MM/yyyy"),
                                "PaymetStatus", r[8]));
                    }
                }
                return ok("Payment Request List", out);
            case "getchiledtree":
                return childTree(u, p);
            case "createuser":
                return createUser(u, p);
            default:
                return null;
        }
    }

    private static Object nul(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static J updateUser(User u, P p) {
        String state = p.get("StateId"), city = p.get("CityId");
        boolean cityOk = false;
        for (String[] c : d().rows("city")) cityOk |= c[0].equals(city) && c[1].equals(state);
        if (!cityOk) return result(false, "Please select a valid state and city");
        if (!p.get("PhoneNo").matches("\\d{10}")) return result(false, "Invalid Phone Number");
        if (!p.has("FirstName") || !p.has("LastName") || !p.has("Email")) return result(false, "Name and Email are required");
        if (p.has("PinNumber") && !p.get("PinNumber").equals(u.pin)) return result(false, "Invalid PIN");
        if (p.has("UserName")) u.name = p.get("UserName");
        u.first = p.get("FirstName");
        u.last = p.get("LastName");
        u.email = p.get("Email");
        u.address = p.get("Address");
        u.company = p.get("CompanyName");
        u.aadhar = p.get("AddharNo");
        u.pan = p.get("PanNo");
        u.gst = p.get("GSTNo");
        u.stateId = Integer.parseInt(state);
        u.cityId = Integer.parseInt(city);
        return result(true, "Profile updated successfully");
    }

    /** LastTransaction (newest first, PageSize rows) or RefundReport (the refunds of the user's recharges). */
    private static J recharges(User u, boolean refunds, String pageSize) {
        int n = pageSize.matches("\\d{1,4}") ? Integer.parseInt(pageSize) : 10;
        List<Object> out = new ArrayList<>();
        Data d = d();
        if (!refunds) {
            for (int i = d.txns.size() - 1; i >= 0 && out.size() < n; i--) {
                Txn t = d.txns.get(i);
                if (t.user.equals(u.mobile)) out.add(txnRow(t, "RechargeType", t.type, "OpeningBal", Data.money(t.open),
                        "ClosingBal", Data.money(t.close), "CreatedDate", Data.date(t.ms)));
            }
            return ok("Last Transaction", out);
        }
        for (int i = d.entries.size() - 1; i >= 0 && out.size() < n; i--) {
            Entry e = d.entries.get(i);
            if (!e.user.equals(u.mobile) || !e.kind.equals("Refund")) continue;
            for (Txn t : d.txns) {
                if (t.id == e.rechargeId) out.add(txnRow(t, "CreditTypeName", "Refund", "Remark", e.remark,
                        "CurrentAmount", Data.money(e.after), "CreatedDate", Data.date(e.ms)));
            }
        }
        return ok("Refund Report", out);
    }

    private static J txnRow(Txn t, Object... more) {
        List<Object> kv = new ArrayList<>(Arrays.asList("RechargeId", String.valueOf(t.id), "ServiceName", t.op,
                "MobileNo", t.number, "Amount", Data.money(t.amount), "Status", t.status, "Circle", t.circle,
                "IPAddress", "127.0.0.1", "OperatorId", t.opTxnId, "Surcharge", Data.money(t.surcharge),
                "PersonalSurcharge", "0.00", "Incentive", "0.00", "Source", "ANDROID", "Reason", t.reason,
                "GateWayName", "StubGateway", "Commission", Data.money(t.commission), "sStatus", t.status));
        kv.addAll(Arrays.asList(more));
        return J.obj(kv.toArray());
    }

    /** CreditList, DebitList, MyTopUp (payments received), MydownLinePayment[Date] (payments made). */
    private static J ledger(User u, String m, P p) {
        boolean credit = m.equals("creditlist") || m.equals("mytopup");
        boolean payOnly = !m.endsWith("list");
        String from = p.get("StartDate"), to = p.get("EndDate");
        List<Object> out = new ArrayList<>();
        List<Entry> es = d().entries;
        for (int i = es.size() - 1; i >= 0; i--) {
            Entry e = es.get(i);
            if (!e.user.equals(u.mobile) || e.credit != credit || payOnly && !e.kind.equals("Payment")) continue;
            String day = Data.text(e.ms, "yyyy/MM/dd");
            if (m.endsWith("date") && (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0)) continue;
            String dir = credit ? "Credit" : "Debit";
            boolean trf = e.kind.equals("Payment") || e.kind.equals("Revert");
            List<Object> kv = new ArrayList<>(Arrays.asList("PaymentTypeId", String.valueOf(kindId(e.kind)),
                    "Amount", Data.money(e.amount), "CurrentAmount", Data.money(e.after), "Remark", e.remark,
                    payOnly && !credit ? "CreditUserName" : "UserName", e.other,
                    "RechargeId", trf ? "" : String.valueOf(e.rechargeId), "PayTrfId", trf ? String.valueOf(e.rechargeId) : "",
                    dir + "TypeName", e.kind, "PaymentTypeName", "Wallet", dir + "Type", credit ? "Cr" : "Dr",
                    "CreatedDate", Data.date(e.ms)));
            if (m.equals("debitlist")) kv.addAll(Arrays.asList("ClientId", String.valueOf(u.id)));
            if (payOnly) kv.addAll(Arrays.asList("InvoiceName", "INV" + e.id, "InvoiceUrl", ""));
            out.add(J.obj(kv.toArray()));
        }
        return ok(out.isEmpty() ? "No Data Found" : out.size() + " records", out);
    }

    private static int kindId(String kind) {
        return 1 + Arrays.asList("Payment", "Revert", "Refund", "Commission", "Recharge", "Surcharge", "Booking",
                "MoneyTransfer").indexOf(kind);
    }

    private static J statement(User u) {
        String today = Data.text(System.currentTimeMillis(), "dd/MM/yyyy");
        Map<String, Double> sum = new LinkedHashMap<>();
        String keys = "compayin compayout Bookingin surchargein surchargeout paymentin paymentout revertin revertout refundin refundout";
        for (String k : keys.split(" ")) {
            sum.put(k, 0.0);
        }
        Double open = null;
        for (Entry e : d().entries) {
            if (!e.user.equals(u.mobile) || !Data.text(e.ms, "dd/MM/yyyy").equals(today)) continue;
            if (open == null) open = e.after + (e.credit ? -e.amount : e.amount);
            String key = e.kind.equals("Booking") ? "Bookingin"
                    : (e.kind.equals("Commission") ? "compay" : e.kind.toLowerCase(Locale.ROOT)) + (e.credit ? "in" : "out");
            sum.computeIfPresent(key, (k, v) -> v + e.amount);
        }
        List<Object> kv = new ArrayList<>(Arrays.asList("CreatedDate", today, "openingbal", J.num(open == null ? u.bal : open)));
        sum.forEach((k, v) -> kv.addAll(Arrays.asList(k, J.num(v))));
        kv.addAll(Arrays.asList("closingbal", J.num(u.bal)));
        return ok("Daily Statement", List.of(J.obj(kv.toArray())));
    }

    private static J search(User u, String number) {
        if (!number.matches("\\d{10}")) return fail("Please enter a 10 digit number");
        List<Object> out = new ArrayList<>();
        for (Txn t : d().txns) {
            if (!t.user.equals(u.mobile) || !t.number.equals(number)) continue;
            out.add(J.obj("Id", t.id, "ServiceName", t.op, "MobileNo", t.number, "RechargeType", t.type,
                    "RequestDate", Data.text(t.ms, "dd/MM/yyyy HH:mm:ss"), "TransactionId", t.opTxnId,
                    "ClientTxid", "C" + t.id, "Source", "ANDROID", "Circle", t.circle,
                    "Commission", Data.money(t.commission), "PSurcharge", "0.00", "OpeningBal", J.num(t.open),
                    "Amount", J.num(t.amount), "ClosingBal", J.num(t.close), "Surcharge", J.num(t.surcharge),
                    "Incentive", J.num(0), "Status", t.status.equals("Success") ? 0 : t.status.equals("Fail") ? 1 : 2));
        }
        return ok(out.isEmpty() ? "No recharge found" : "Search Result", out);
    }

    private static J childTree(User u, P p) {
        User of = u;
        if (p.has("UserMobileNo")) of = d().users.get(p.get("UserMobileNo"));
        else if (p.has("UserId")) of = byId(p.get("UserId"));
        if (of == null || !d().under(of, u)) return fail("User not found in your downline");
        List<Object> out = new ArrayList<>();
        for (User c : d().users.values()) {
            if (c.parent.equals(of.mobile)) out.add(J.obj("UserId", c.id, "UserName", c.name, "MobileNo", c.mobile,
                    "Type", c.type, "Balance", Data.money(c.bal)));
        }
        return ok(out.isEmpty() ? "No downline users" : "Downline of " + of.name, out);
    }

    private static User byId(String id) {
        for (User x : d().users.values()) {
            if (String.valueOf(x.id).equals(id)) return x;
        }
        return null;
    }

    private static J createUser(User u, P p) {
        User parent = p.has("ParentId") ? byId(p.get("ParentId")) : d().users.get(p.get("ParentMobileNo"));
        if (parent == null || !d().under(parent, u)) return result(false, "Invalid parent user");
        String mob = p.get("UserMobileNo"), name = p.get("UserName");
        if (!mob.matches("\\d{10}")) return result(false, "Invalid Mobile Number");
        if (name.isEmpty()) return result(false, "Please enter the user name");
        if (d().users.containsKey(mob)) return result(false, "Mobile Number " + mob + " is already registered");
        User n = new User();
        int max = 0;
        for (User x : d().users.values()) max = Math.max(max, x.id);
        n.id = max + 1;
        n.mobile = mob;
        n.name = name;
        n.pin = "1234";
        n.type = "User";
        n.parent = parent.mobile;
        n.first = n.last = n.email = n.address = n.company = n.aadhar = n.pan = n.gst = "";
        n.stateId = parent.stateId;
        n.cityId = parent.cityId;
        n.gateway = parent.gateway;
        d().users.put(mob, n);
        return result(true, "User " + name + " created successfully. UserId: " + n.id + ", PIN: 1234");
    }

    // ---- /ReCharge/APIs.aspx?Mob=&message=<words>&source= (text) ----

    static String command(P p) {
        String[] t = p.get("message").split(" ");
        String cmd = t[0].toLowerCase(Locale.ROOT);
        User u = d().users.get(p.get("Mob"));
        if (cmd.equals("rstpin")) {
            return u == null ? "Mobile Number " + p.get("Mob") + " is not registered."
                    : "Your PIN has been sent to your registered mobile number " + u.mobile + ".";
        }
        if (u == null) return "Invalid User.";
        switch (cmd) {
            case "rr": return recharge(u, "Prepaid", t);
            case "pp": return recharge(u, "Postpaid", t);
            case "dth": return recharge(u, "DTH", t);
            case "stv": return recharge(u, "Special", t);
            case "bp": return recharge(u, "Bill Payment", t);
            case "ll": return recharge(u, "Landline", t);
            case "trf":
            case "rev": return transfer(u, cmd.equals("trf"), t);
            case "chgpin":
                if (t.length != 3 || !t[1].equals(u.pin)) return "Old PIN is incorrect.";
                if (!t[2].matches("\\d{4}")) return "New PIN must be 4 digits.";
                u.pin = t[2];
                return "Your PIN change successfully.";
            case "news":
                return t.length > 1 && t[1].equals(u.pin) ? d().rows("news").get(0)[0] : "Invalid PIN.";
            case "com":
            case "comstatus": return complaint(u, cmd.equals("com"), t);
            default: return "Invalid Request.";
        }
    }

    private static String recharge(User u, String type, String[] t) {
        if (t.length < 5) return "Invalid Request Format.";
        String op = t[1], number = t[2];
        double amount = Data.amount(t[t.length - 2]);
        if (!t[t.length - 1].equals(u.pin)) return "Invalid PIN.";
        if (op.isEmpty() || number.isEmpty()) return "Invalid Operator or Number.";
        if (amount <= 0) return "Invalid Amount.";
        double commission = 0, surcharge = 0;
        for (String[] c : d().rows("commission")) {
            if (c[3].equalsIgnoreCase(type) && (c[0].equals("*") || c[0].equalsIgnoreCase(op))) {
                double v = Double.parseDouble(c[1]);
                commission = Math.round((c[4].equalsIgnoreCase("Percent") ? amount * v / 100 : v) * 100) / 100.0;
                surcharge = Double.parseDouble(c[2]);
            }
        }
        if (u.bal < amount + surcharge) return "Insufficient Balance. Your balance is Rs. " + Data.money(u.bal) + ".";
        Data d = d();
        Txn x = new Txn();
        x.id = d.next();
        x.user = u.mobile;
        x.type = type;
        x.op = op;
        x.number = number;
        x.amount = amount;
        x.surcharge = surcharge;
        x.open = u.bal;
        x.ms = System.currentTimeMillis();
        x.status = number.endsWith("000") ? "Fail" : number.endsWith("111") ? "Requested" : "Success";
        x.reason = x.status.equals("Fail") ? "Operator declined the request" : "";
        x.opTxnId = x.status.equals("Fail") ? "" : "OP" + String.format("%08d", x.id * 7919L % 100000000);
        x.commission = x.status.equals("Success") ? commission : 0;
        String[] circle = opmap(number);
        x.circle = circle == null ? "" : circle[3];
        String what = op + " " + number + ", Amount Rs. " + Data.money(amount);
        d.post(u, false, "Recharge", amount, type + " " + what, u.name, x.id);
        if (surcharge > 0) d.post(u, false, "Surcharge", surcharge, "Surcharge on Recharge Id " + x.id, u.name, x.id);
        if (x.status.equals("Fail")) {
            d.post(u, true, "Refund", amount + surcharge, "Refund of Recharge Id " + x.id, u.name, x.id);
        } else if (x.commission > 0) {
            d.post(u, true, "Commission", x.commission, "Commission on Recharge Id " + x.id, u.name, x.id);
        }
        x.close = u.bal;
        d.txns.add(x);
        String tail = ". Recharge Id: " + x.id + ". Your balance is Rs. " + Data.money(u.bal) + ".";
        if (x.status.equals("Fail")) return "Recharge Failed: " + what + ", " + x.reason + ", amount refunded" + tail;
        if (x.status.equals("Requested")) return "Recharge Request Accepted: " + what + ", status pending" + tail;
        return "Recharge Successful: " + what + ", Operator Txn Id " + x.opTxnId + tail;
    }

    /** TRF moves the amount to a direct downline user, REV takes it back from one. */
    private static String transfer(User u, boolean trf, String[] t) {
        if (t.length != 4) return "Invalid Request Format.";
        if (!t[3].equals(u.pin)) return "Invalid PIN.";
        User c = d().users.get(t[1]);
        if (c == null || !c.parent.equals(u.mobile)) return "Mobile Number " + t[1] + " is not in your direct downline.";
        double amount = Data.amount(t[2]);
        if (amount <= 0) return "Invalid Amount.";
        User from = trf ? u : c, to = trf ? c : u;
        if (from.bal < amount) return "Insufficient Balance. " + from.name + " has Rs. " + Data.money(from.bal) + ".";
        String kind = trf ? "Payment" : "Revert";
        int id = d().next();
        d().post(from, false, kind, amount, kind + " to " + to.name + " (" + to.mobile + ")", to.name, id);
        d().post(to, true, kind, amount, kind + " from " + from.name + " (" + from.mobile + ")", from.name, id);
        return "Balance " + (trf ? "Transfer" : "Revert") + " Successful: Rs. " + Data.money(amount) + (trf ? " to " : " from ")
                + c.name + " (" + c.mobile + "). Transfer Id: " + id + ". Your balance is Rs. " + Data.money(u.bal) + ".";
    }

    private static String complaint(User u, boolean add, String[] t) {
        if (t.length < 3) return "Invalid Request Format.";
        if (!t[2].equals(u.pin)) return "Invalid PIN.";
        String status = null;
        for (Txn x : d().txns) {
            if (String.valueOf(x.id).equals(t[1]) && x.user.equals(u.mobile)) status = x.status;
        }
        for (Data.Transfer x : d().transfers) {
            if (String.valueOf(x.id).equals(t[1]) && x.user.equals(u.mobile)) status = Dmt.statusText(x.status);
        }
        if (status == null) return "Recharge Id " + t[1] + " not found.";
        int rid = Integer.parseInt(t[1]);
        String[] c = d().complaints.get(rid);
        if (add) {
            if (c != null) return "Complaint already registered for Recharge Id " + rid + ". Complaint Id: " + c[0] + ".";
            String remark = t.length > 3 ? String.join(" ", Arrays.copyOfRange(t, 3, t.length)).trim() : "NA";
            d().complaints.put(rid, new String[]{String.valueOf(d().next()), u.mobile, remark});
            return "Complaint registered for Recharge Id " + rid + ". Complaint Id: " + d().complaints.get(rid)[0] + ".";
        }
        return c == null ? "No complaint found for Recharge Id " + rid + ". Transaction status: " + status + "."
                : "Complaint Id " + c[0] + " for Recharge Id " + rid + " is Pending (" + c[2] + "). Transaction status: " + status + ".";
    }

    // ---- /ReCharge/APIAndroid.aspx?Mob=&pin=&Cmd= (DSM, DSN, DTHBook, OFFERLIST) ----

    static Object apiAndroid(P p) {
        String cmd = p.get("Cmd").toLowerCase(Locale.ROOT);
        User u = d().auth(p.get("Mob"), p.get("pin"));
        if (cmd.equals("offerlist")) {
            List<Object> out = new ArrayList<>();
            if (u != null) for (String[] o : d().rows("offer")) {
                out.add(J.obj("Id", Integer.valueOf(o[0]), "ItemName", o[1], "ItemDescription", o[2],
                        "Price", Double.valueOf(o[3]), "ItemImage", o[4], "MinQty", Integer.valueOf(o[5])));
            }
            return J.arr(out);
        }
        if (u == null) return "Invalid Mobile Number or PIN.";
        StringBuilder b = new StringBuilder();
        switch (cmd) {
            case "dsm":
                for (String[] x : d().rows("dth")) b.append(x[0]).append(',').append(x[1]).append('#');
                return b.length() == 0 ? "No DTH providers." : b.append("END").toString();
            case "dsn":
                for (String[] s : d().rows("scheme")) {
                    if (s[0].equals(p.get("ServiceId"))) b.append(s[1]).append(',').append(s[2]).append(',').append(s[3]).append('#');
                }
                return b.length() == 0 ? "No schemes for this provider." : b.append("END").toString();
            case "dthbook":
                return dthBook(u, p);
            default:
                return "Invalid Request.";
        }
    }

    private static String dthBook(User u, P p) {
        String provider = null, scheme = p.get("SchemeName");
        for (String[] x : d().rows("dth")) if (x[0].equals(p.get("ServiceId"))) provider = x[1];
        if (provider == null) return "Please select a DTH provider.";
        boolean schemeOk = false;
        for (String[] s : d().rows("scheme")) schemeOk |= s[0].equals(p.get("ServiceId")) && s[1].equals(scheme);
        if (!schemeOk) return "Please select a scheme of " + provider + ".";
        if (!p.get("ReqMobileno").matches("\\d{10}") || !p.get("AltMobileno").matches("\\d{10}")) return "Invalid Mobile Number.";
        if (p.get("Name").length() < 2 || p.get("Address").length() < 4) return "Please enter name and address.";
        if (!p.get("pincode").matches("\\d{6}")) return "Invalid Pincode.";
        double amount = Data.amount(p.get("Amount"));
        if (amount <= 0) return "Invalid Amount.";
        if (u.bal < amount) return "Insufficient Balance. Your balance is Rs. " + Data.money(u.bal) + ".";
        int id = d().next();
        d().post(u, false, "Booking", amount, "DTH Booking " + id + ": " + provider + ", " + scheme + " for " + p.get("Name")
                + " (" + p.get("ReqMobileno") + "), " + p.get("offerddetails"), u.name, id);
        return "DTH Booking Successful. Booking Id: " + id + ", " + provider + " - " + scheme + ", Amount Rs. "
                + Data.money(amount) + ". Your balance is Rs. " + Data.money(u.bal) + ".";
    }

    // ---- POST /ReCharge/AndroidApi.asmx Cmd=OFFERBOOK (text) ----

    static String offerBook(P p) {
        User u = d().auth(p.get("Mob"), p.get("pin"));
        if (u == null) return "Invalid Mobile Number or PIN.";
        if (!p.get("Cmd").equalsIgnoreCase("OFFERBOOK")) return "Invalid Request.";
        String[] o = null;
        for (String[] x : d().rows("offer")) if (x[0].equals(p.get("ItemId"))) o = x;
        if (o == null) return "Invalid Item.";
        int qty = p.get("Qty").matches("\\d{1,6}") ? Integer.parseInt(p.get("Qty")) : 0;
        if (qty < Integer.parseInt(o[5])) return "Minimum quantity for " + o[1] + " is " + o[5] + ".";
        double amount = Data.amount(p.get("Amount")), due = qty * Double.parseDouble(o[3]);
        if (Math.abs(amount - due) > 0.005) return "Amount mismatch: " + qty + " x " + o[1] + " is Rs. " + Data.money(due) + ".";
        if (u.bal < amount) return "Insufficient Balance. Your balance is Rs. " + Data.money(u.bal) + ".";
        int id = d().next();
        d().post(u, false, "Booking", amount, "Offer Order " + id + ": " + qty + " x " + o[1], u.name, id);
        return "Order Placed Successfully. Order Id: " + id + ", " + qty + " x " + o[1] + ", Amount Rs. " + Data.money(amount)
                + ". Your balance is Rs. " + Data.money(u.bal) + ".";
    }

    /** GET /Recharge/img/<name>: a plain square PNG whose colour follows the name. */
    static byte[] image(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x404040 | (name.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- POST /Service/ServiceCS.asmx/VerifyBillAmount (electricity bill fetch) ----

    static J verifyBill(P p) {
        String no = p.get("consumerno"), sp = p.get("serviceprovider"), name = null;
        for (String[] b : d().rows("biller")) if (b[0].equalsIgnoreCase(sp)) name = b[1];
        if (name == null) return J.obj("Success", "False", "Message", "Invalid service provider", "VerifiedData", J.obj());
        if (!no.matches("[A-Za-z0-9]{5,20}")) {
            return J.obj("Success", "False", "Message", "Invalid consumer number", "VerifiedData", J.obj());
        }
        int h = no.hashCode() & 0x7fffffff;
        double amount = 100 + h % 4900 + (h / 4900 % 100) / 100.0;
        LocalDate due = LocalDate.now(ZoneId.systemDefault()).withDayOfMonth(1).plusMonths(1).plusDays(h % 28);
        return J.obj("Success", "True", "Message", "Bill fetched", "VerifiedData", J.obj("Validate", "True",
                "Message", "Bill of consumer " + no + " (" + name + "): Rs. " + Data.money(amount),
                "Amount", Data.money(amount), "DueDate", due.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    // ---- www.freecharge.in: /rest/operators/mapping/v3/<mobile>, /rds/plans/<op>/<circle>/Mobile/<mobile> ----

    /** The opmap row with the longest prefix of the number, or null. */
    static String[] opmap(String number) {
        String[] best = null;
        for (String[] m : d().rows("opmap")) {
            if (number.startsWith(m[0]) && (best == null || m[0].length() > best[0].length())) best = m;
        }
        return best;
    }

    static J operatorMapping(String mobile) {
        String[] m = mobile.matches("\\d{10}") ? opmap(mobile) : null;
        if (m == null) return J.obj("errorCode", "E404", "errorMessage", "No operator found for " + mobile);
        return J.obj("prepaid", J.obj("operatorId", Integer.valueOf(m[1]), "circleId", Integer.valueOf(m[2])));
    }

    static J plans(String operatorId) {
        Map<String, List<Integer>> cats = new LinkedHashMap<>();
        List<Object> details = new ArrayList<>();
        for (String[] r : d().rows("plan")) {
            if (!r[0].equals(operatorId)) continue;
            cats.computeIfAbsent(r[1], k -> new ArrayList<>()).add(Integer.valueOf(r[2]));
            details.add(r[2]);
            details.add(J.obj("description", r[6], "amount", Integer.valueOf(r[3]), "talktime", r[4], "validity", r[5]));
        }
        List<Object> plans = new ArrayList<>();
        cats.forEach((c, ids) -> plans.add(J.obj("category", c, "planIds", ids)));
        return J.obj("rechargePlans", plans, "plansDetails", J.obj(details.toArray()));
    }
}
