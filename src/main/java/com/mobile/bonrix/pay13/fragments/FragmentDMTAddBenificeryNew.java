/*
 * Lets a user add a bank beneficiary for a remitter and confirm it with an OTP. onCreate fills the
 * mobile field from preferences and downloads a bank/IFSC list into the shared
 * AppUtils.allbankifsclist when that list is empty. It also sets up a searchable picker that
 * writes the chosen IFSC into the form. Submitting checks the form and sends AddRecipient through
 * doRequest; a True status opens the OTP dialog with the returned beneficiary id. That dialog can
 * ask for a resend, or send VerifyBeneficiary through doRequestOTP, which on success closes this
 * screen and opens the beneficiary list.
 */
package com.mobile.bonrix.pay13.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BankIfscBean;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTAddBenificeryNew extends Activity {

	/**
	 * Default preferences supply the keys "valimob", "remitterId", "username" and "pin" read by
	 * the handlers below.
	 */
	SharedPreferences sharedPrefs;

	/**
	 * Set to the activity itself in onCreate and used as the context for every toast, dialog and
	 * preference lookup.
	 */
	Context contfrginquiry;

	ImageView imageViewback;

	EditText dmtedtmobilenoadd, dmtedtaccno, dmtedtaccname, dmtedtifsc;
	Button dmtbtnsubmitadd, btninstsearchifscadd;

	/**
	 * Holds the OTP dialog currently shown, so a new one can dismiss the old one and the buttons
	 * can close it; it is null until showOTPdialog first runs.
	 */
	Dialog otpDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtaddbenifnew);

		contfrginquiry = this;

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

		dmtedtmobilenoadd = (EditText) findViewById(R.id.dmtedtmobilenoadd);
		dmtedtaccno = (EditText) findViewById(R.id.dmtedtaccno);
		dmtedtaccname = (EditText) findViewById(R.id.dmtedtaccname);

		imageViewback = (ImageView) findViewById(R.id.imageViewback);

		dmtedtifsc = (EditText) findViewById(R.id.dmtedtifsc);

		dmtbtnsubmitadd = (Button) findViewById(R.id.dmtbtnsubmitadd);
		btninstsearchifscadd = (Button) findViewById(R.id.btninstsearchifscadd);

		// Read once here, so the submit handler uses this value even if the preference changes
		// later; the OTP dialog handlers read the preference again instead.
		final String valdmob = sharedPrefs.getString("valimob", "");
		dmtedtmobilenoadd.setText(valdmob);

		dmtedtaccno.setText("");
		dmtedtaccname.setText("");
		dmtedtifsc.setText("");

		imageViewback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Downloads only when the shared list is empty, so a list already filled stays in use for
		// later visits within the same process.
		if (AppUtils.allbankifsclist.size() <= 0)
			loadBanksadd();

		btninstsearchifscadd.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				final Dialog bnk;

				bnk = new Dialog(contfrginquiry);
				bnk.requestWindowFeature(Window.FEATURE_NO_TITLE);

				bnk.setContentView(R.layout.banklistsearch);

				bnk.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				bnk.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

				bnk.setCancelable(true);

				EditText EditText01 = (EditText) bnk.findViewById(R.id.EditText01);
				ListView ListView01 = (ListView) bnk.findViewById(R.id.ListView01);

				// The shown list is a copy of the shared list taken when the picker opens, but the
				// filter searches the shared list itself. If the download finishes after the
				// picker opens, the rows stay as copied until the user types.
				final BankIfscAdapter adapterifsc = new BankIfscAdapter(contfrginquiry, new ArrayList<BankIfscBean>(AppUtils.allbankifsclist), AppUtils.allbankifsclist, bnk, dmtedtifsc);
				ListView01.setAdapter(adapterifsc);
				adapterifsc.notifyDataSetChanged();

				EditText01.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Every keystroke runs the filter again on the new text.
						adapterifsc.getFilter().filter(s);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				bnk.show();

			}
		});

		dmtbtnsubmitadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order and the first failure toasts and stops: mobile exactly 10
				// characters, account number over 5, name over 1, IFSC over 4, stored remitter id
				// over 1. For example, IFSC "SBIN" (length 4) is rejected and "SBIN0" passes.
				String mobval = dmtedtmobilenoadd.getText().toString().trim();
				if (mobval.length() != 10) {
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				} else {

					String accno = dmtedtaccno.getText().toString().trim();
					if (accno.length() <= 5) {
						Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
					} else {

						String accnm = dmtedtaccname.getText().toString().trim();
						if (accnm.length() <= 1) {
							Toast.makeText(contfrginquiry, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
						} else {

							String ifsc = dmtedtifsc.getText().toString().trim();
							if (ifsc.length() <= 4) {
								Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
							} else {

								String rmtid = sharedPrefs.getString("remitterId", "");
								if (rmtid.length() <= 1) {
									Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_SHORT).show();
								} else {

									// Each placeholder is filled below with replaceAll; of the
									// values, only the account name is URL-encoded.
									String parameter = new String("http://dmt-gateway.example/Recharge/insmoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>"
											+ "&PinNo=<pinno>" + "&mobilenumber=<validation_mobileno>" + "&name=<accname>" + "&accountno=<accno>" + "&ifsc=<ifsccd>"
											+ "&remiterId=<rmtid>");
									parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
									parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
									parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
									parameter = parameter.replaceAll("<accname>", URLEncoder.encode(accnm)).replaceAll("<accno>", accno).replaceAll("<ifsccd>", ifsc)
											.replaceAll("<rmtid>", rmtid);
									// The printed copy has the pin value replaced by asterisks,
									// while the request itself uses the unmasked URL.
									System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

									try {
										doRequest(parameter);
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
									}

								}
							}
						}
					}
				}
			}
		});

	}

	/**
	 * From API 11 on, executeOnExecutor runs the task on the shared thread pool instead of the
	 * serial default; older versions use plain execute.
	 */
	private void loadBanksadd() {
		DownloadBanks taskbanks = new DownloadBanks();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			taskbanks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			taskbanks.execute();
		}
	}

	/**
	 * doInBackground fetches INSBankList off the UI thread; onPostExecute runs on the UI thread
	 * and refills the shared list that the picker reads.
	 */
	public class DownloadBanks extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response = "";
			try {
				String parameter = new String("http://dmt-gateway.example/Recharge/insmoneytransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>");
				parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
				String res = CustomHttpClient.executeHttpGet(parameter);
				response = res.toString();
			} catch (Exception e) {
				response = "";
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(final String result) {

			if (result != null && result.length() > 0) {

				try {

					// The list is cleared before parsing. A reply that fails partway leaves only
					// the entries parsed before the error and shows an error toast with the raw
					// reply.
					AppUtils.allbankifsclist.clear();

					JSONArray ja = new JSONArray(result);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);

						BankIfscBean bb = new BankIfscBean();

						// Each element needs both BankName and IfscCode; a missing key makes
						// getString throw, which ends the loop in the catch.
						String bankName = jo.getString("BankName").trim();
						String ifscCode = jo.getString("IfscCode").trim();

						bb.setBankNameinsta("" + bankName);
						bb.setShortCodeinsta("" + ifscCode);
						AppUtils.allbankifsclist.add(bb);

					}
				} catch (Exception e) {
					Toast.makeText(contfrginquiry, "Error!!! " + result, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Adapter for the picker: shownBanks holds the rows drawn now and allBanks is the source
	 * searched by the filter. The dialog and field are kept so that tapping a row can fill the
	 * IFSC and close the picker.
	 */
	public class BankIfscAdapter extends BaseAdapter {

		private Context context;
		private List<BankIfscBean> shownBanks;
		private List<BankIfscBean> allBanks;
		private LayoutInflater inflater;

		Dialog dlg;

		EditText ifscField;

		private Filter recordFilter;

		public BankIfscAdapter(Context ctx, List<BankIfscBean> banks, List<BankIfscBean> allBankList, Dialog bnk, EditText ifscEdit) {
			context = ctx;
			shownBanks = banks;
			allBanks = allBankList;

			ifscField = ifscEdit;

			this.dlg = bnk;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return shownBanks.size();
		}

		@Override
		public Object getItem(int position) {
			return shownBanks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Created on first use and then reused for every later keystroke.
		 */
		public Filter getFilter() {
			if (recordFilter == null) {
				recordFilter = new RecordFilter();
			}
			return recordFilter;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				System.out.println("filter text====" + constraint);

				if (constraint != null && constraint.length() != 0) {
					List<BankIfscBean> fRecords = new ArrayList<BankIfscBean>();
					for (BankIfscBean s : allBanks) {
						if (s.getBankNameinsta().toUpperCase().contains(constraint.toString().toUpperCase())) {
							fRecords.add(s);
						}
					}
					results.values = fRecords;
					results.count = fRecords.size();
				} else {
					System.out.println("---------No need for filter--------");
					List<BankIfscBean> fRecords = allBanks;
					results.values = fRecords;
					results.count = fRecords.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Both branches do the same thing: replace the shown list and redraw. A zero count
				// therefore shows an empty list.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					shownBanks = (List<BankIfscBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					shownBanks = (List<BankIfscBean>) results.values;
					notifyDataSetChanged();
				}
			}

		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not used.
			View view = inflater.inflate(R.layout.spinnertitle, null);

			TextView txtV_No = (TextView) view.findViewById(R.id.spinnerTargetttl);
			final BankIfscBean bank = shownBanks.get(position);
			// The row shows the bank name with its IFSC code on the next line.
			txtV_No.setText(bank.getBankNameinsta() + "\n" + bank.getShortCodeinsta());
			txtV_No.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String ifscCode = bank.getShortCodeinsta();
					dlg.dismiss();
					ifscField.setText("" + ifscCode);
				}
			});

			return view;
		}

	}

	/**
	 * Shows a modal progress dialog, then starts a thread that waits briefly and posts a message
	 * with what set to 2. The handler then performs the GET, dismisses the progress dialog, and
	 * parses the AddRecipient reply.
	 */
	private void doRequest(final String requestUrl) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			public void run() {
				// wait about 300 ms before handing over to the handler
				int waited = 0;
				// Three 100 ms sleeps make up the wait; an interrupt ends the wait early, and the
				// message is still sent.
				while (waited < 300) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
				return;
			}

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						String res = "";
						try {
							res = CustomHttpClient.executeHttpGet(requestUrl);
						} catch (Exception e) {
							res = "";
							e.printStackTrace();
						}

						System.out.println("res==" + res);

						progressDialog.dismiss();

						// Brackets let a single JSON object reply parse as a one-element array. An
						// empty reply becomes "[]", which has no elements, so the status stays
						// empty.
						res = "[" + res + "]";

						String result1 = "";
						String msg1 = "";
						String beneficiaryId = "";

						if (res != null && res.length() > 0) {
							try {
								JSONArray ja = new JSONArray(res);
								// If the array has several elements, the last one's values win.
								// BeneficiaryId is optional; when it is missing, the id becomes
								// empty.
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									result1 = jo.getString("Status").trim();
									msg1 = jo.getString("Message").trim();

									try {
										beneficiaryId = jo.getString("BeneficiaryId").trim();
									} catch (Exception e) {
										beneficiaryId = "";
									}
								}
							} catch (Exception e) {
								result1 = "";
								Toast.makeText(contfrginquiry, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
							}

							// Only a case-insensitive "True" opens the OTP dialog. Any other
							// status toasts the server message, which is empty if parsing failed.
							if (result1.equalsIgnoreCase("True")) {
								Toast.makeText(contfrginquiry, "" + msg1 + "\nVerify OTP.", Toast.LENGTH_LONG).show();

								showOTPdialog(beneficiaryId);
							} else {
								Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
						}

						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Builds a fresh, non-cancelable OTP dialog for the given beneficiary id, with resend, verify
	 * and cancel buttons.
	 */
	private void showOTPdialog(final String beneficiaryId) {

		try {
			// On the first call otpDialog is still null, and the empty catch absorbs the resulting
			// exception so the new dialog is still built.
			otpDialog.dismiss();
		} catch (Exception e) {
		}

		otpDialog = new Dialog(contfrginquiry);
		otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater otpInflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View otpView = otpInflater.inflate(R.layout.otp, null);
		otpDialog.setContentView(otpView);
		// Not cancelable, so back or an outside tap does not close it; only the buttons do.
		otpDialog.setCancelable(false);

		otpDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		otpDialog.show();

		final EditText edtotp = (EditText) otpView.findViewById(R.id.edtotp);

		Button btnotpsend = (Button) otpView.findViewById(R.id.btnotpsend);
		Button btnotpcancel = (Button) otpView.findViewById(R.id.btnotpcancel);
		Button btnotpsendresend = (Button) otpView.findViewById(R.id.btnotpsendresend);

		btnotpsendresend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Resend reloads the preferences and overwrites the global AppUtils mobile and pin
				// from "username" and "pin" before building the URL.
				sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

				String valdmob = sharedPrefs.getString("valimob", "");
				AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPrefs.getString("username", "");
				AppUtils.RECHARGE_REQUEST_PIN = sharedPrefs.getString("pin", "");
				String rmtid = sharedPrefs.getString("remitterId", "");

				// Checks in order: stored mobile exactly 10 characters, beneficiary id over 1
				// character, remitter id over 1.
				if (valdmob.length() != 10) {
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
				} else {

					if (beneficiaryId.length() <= 1) {
						Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
					} else {

						if (rmtid.length() <= 1) {
							Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
						} else {

							String parameter = new String("http://dmt-gateway.example/Recharge/insmoneytransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>"
									+ "&mobileno=<validation_mobileno>" + "&remiterId=<rmtid>" + "&beneficiaryId=<benid>");
							parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
							parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
							parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<rmtid>", rmtid);
							parameter = parameter.replaceAll("<benid>", beneficiaryId);
							System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

							final String resendUrl = parameter;

							final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();

							// Same wait-then-handler pattern as doRequest, with the handler
							// running on the thread that built it.
							new Thread() {
								public void run() {
									// wait about 300 ms before handing over to the handler
									int waited = 0;
									while (waited < 300) {
										try {
											sleep(100);
											waited += 100;
										} catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}

									Message grpresp = Message.obtain();
									grpresp.what = 2;
									String grptext = "done";
									Bundle b = new Bundle();
									b.putString("text", grptext);
									grpresp.setData(b);
									grpmessageHandler2.sendMessage(grpresp);
									return;
								}

								@SuppressLint("HandlerLeak")
								private Handler grpmessageHandler2 = new Handler() {
									public void handleMessage(Message grpmsg2) {
										super.handleMessage(grpmsg2);
										switch (grpmsg2.what) {
										case 2:
											String res = "";
											try {
												res = CustomHttpClient.executeHttpGet(resendUrl);
											} catch (Exception e) {
												res = "";
												e.printStackTrace();
											}

											// The resend reply is only printed; apart from closing
											// the progress dialog, the user sees no result.
											System.out.println("res==" + res);

											progressDialog.dismiss();

											break;
										}
									}
								};
							}.start();

						}
					}
				}
			}
		});

		btnotpsend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final String strotp = edtotp.getText().toString().trim();

				// Only an empty OTP is rejected; its length and content are not checked further.
				if (strotp.length() <= 0) {
					Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
				} else {

					sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

					String valdmob = sharedPrefs.getString("valimob", "");
					String rmtid = sharedPrefs.getString("remitterId", "");

					// Checks in order: beneficiary id over 1 character, remitter id over 1, stored
					// mobile exactly 10.
					if (beneficiaryId.length() <= 1) {
						Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
					} else {

						if (rmtid.length() <= 1) {
							Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
						} else {
							if (valdmob.length() != 10) {
								Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
							} else {

								// The requestno parameter is sent with an empty value.
								String parameter = new String("http://dmt-gateway.example/Recharge/insmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>" + "&PinNo=<pinno>"
										+ "&mobilenumber=<validation_mobileno>" + "&requestno=" + "&beneficiaryId=<benid>" + "&otp=<otp>" + "&remiterId=<rmtid>");
								parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob);
								parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<otp>", strotp);
								parameter = parameter.replaceAll("<benid>", beneficiaryId).replaceAll("<rmtid>", rmtid);
								System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

								try {
									doRequestOTP(parameter);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Dismissed right after doRequestOTP starts its thread, before the
								// reply arrives, so a failed verify is reported only by a toast
								// and the dialog is already gone.
								otpDialog.dismiss();
							}
						}
					}
				}
			}
		});

		btnotpcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				otpDialog.dismiss();
			}
		});

	}

	/**
	 * Same timing and handler pattern as doRequest, but parses the VerifyBeneficiary reply, which
	 * holds a second status inside Data.
	 */
	private void doRequestOTP(final String requestUrl) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			public void run() {
				// wait about 300 ms before handing over to the handler
				int waited = 0;
				while (waited < 300) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
				return;
			}

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						String res = "";
						try {
							res = CustomHttpClient.executeHttpGet(requestUrl);
						} catch (Exception e) {
							res = "";
							e.printStackTrace();
						}

						System.out.println("res==" + res);

						progressDialog.dismiss();

						res = "[" + res + "]";

						String result1 = "";
						String msg1 = "";
						String data1 = "";

						if (res != null && res.length() > 0) {
							try {
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									result1 = jo.getString("Status").trim();
									msg1 = jo.getString("Message").trim();
									// Data is required; org.json getString also returns the text
									// of a nested array, so either a string or an array value can
									// be parsed again below.
									data1 = jo.getString("Data").trim();
								}
							} catch (Exception e) {
								result1 = "";
								Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG).show();
							}
						} else {
							result1 = "";
							Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
						}

						// Two levels decide the outcome: the outer Status, then the status of the
						// last element inside Data. For example, Status "True" with Data
						// [{"status":"False"}] and Message "x" stays on this screen and toasts
						// "x". An outer "False" toasts the message, and any other outer value
						// shows the generic error.
						if (result1.equalsIgnoreCase("True")) {

							String dataStatus = "";
							JSONArray ja;
							try {
								ja = new JSONArray(data1);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									dataStatus = jo.getString("status").trim();
								}
							} catch (Exception e) {
								dataStatus = "";
								Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
							}

							if (dataStatus.equalsIgnoreCase("True")) {
								Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
								// finish comes before startActivity; the new activity still
								// starts, and this screen is removed from the back stack.
								finish();

								Intent inte = new Intent(FragmentDMTAddBenificeryNew.this, FragmentDMTBenifiListNew.class);
								startActivity(inte);
							} else if (dataStatus.equalsIgnoreCase("False")) {
								Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
							}
						} else {
							if (result1.equalsIgnoreCase("False")) {
								Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
							}

						}

						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Only calls the default behaviour; the back arrow in onCreate routes through here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
