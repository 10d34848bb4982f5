/*
 * Shows a member information line and a paged news list on a home screen. onCreate reads the
 * arguments set by newInstance and takes the activity-scoped StateViewModel. onViewCreated pads
 * the list for the current orientation and observes member data, which applyMemberInfo uses to
 * fill the info text and, once per view, to start fetchNews. fetchNews sends an encoded request
 * through Api, and its callback builds or extends newsList, which feeds NewsAdapter; tapping a
 * "showmore" row fetches again, while tapping any other row opens a page. Fields such as memberId,
 * latestPage and shownPage carry state between the observer, the request callback and the click
 * handler.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.DetailNews;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import databinding.FragmentHome2Binding;

public class HomeFragment2 extends Fragment implements View.OnClickListener {

    private FragmentHome2Binding binding;
    private StateViewModel viewModel;

    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;

    /**
     * Raw list of HashMap<String,String> rows keyed "idnews", "img", "judul", "isi", "isicrop",
     * "tanggal" and "link". The adapter is built on this same list object, so the list is replaced
     * whenever a new adapter is made and is otherwise appended to in place.
     */
    private ArrayList newsList;

    private String memberId = "";
    private String memberCode = "";
    private String infoTemplate = "";
    private String commissionValue = "";
    private String balanceValue = "";
    private String pointValue = "";
    private String nameValue = "";
    private PaymentMethodItem memberInfo = new PaymentMethodItem();
    /**
     * Set after the first fetchNews for the current view and cleared in onViewCreated, so repeated
     * member-data updates do not fetch the news again.
     */
    private boolean dataLoaded = false;
    private String levelCache = "";
    private String statusText = "";
    private String colorText = "";
    private String linkText = "";
    private String titleText = "";
    private String bannerText = "";
    private String memberIdArg = "";

    private TextView infoText;
    /**
     * density is the display density truncated to an int in onViewCreated: 2.75 becomes 2, so the
     * 30 dp fallback bottom padding works out to 60 px rather than 82.
     */
    private int homeType, density;
    /**
     * latestPage holds the "0110" value of the last successful news response; shownPage holds the
     * page recorded when a "showmore" row was last handled.
     */
    private int latestPage, shownPage;

    public HomeFragment2() {
    }

    /**
     * Builds the request map and sends it with Api.sendRequest using request code 1; the callback
     * below handles the reply. memberId must already be set, which applyMemberInfo does before its
     * first call.
     */
    private void fetchNews() {
        String memberId = this.memberId;
        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        String regId = sharedPref2.getString("regID", "");
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(requireActivity());
        String brand = deviceInfo.brand, deviceID = deviceInfo.deviceId, device = deviceInfo.device, model = deviceInfo.model;
        HashMap<String, Object> mData = new HashMap<>();
        StringCipher crypto=new StringCipher();
        String enc_memberId="",enc_memberCode="",enc_regId="";
        String pageval = "nws";
        // If any encoding step throws, the error is only logged and the request is still sent with
        // the values set so far. The enc_ strings not yet reached stay empty and the device fields
        // not yet reached keep their raw values. Null or blank device fields are never encoded and
        // are sent as they are.
        try{
            enc_memberId=StringCipher.encode(crypto.encrypt(memberId,""));
            enc_memberCode=StringCipher.encode(crypto.encrypt(memberId,regId));
            enc_regId=StringCipher.encode(crypto.encrypt(regId,""));
            pageval=StringCipher.encode(crypto.encrypt(pageval,regId));
            if (brand!=null&&!brand.isEmpty())
                brand=StringCipher.encode(crypto.encrypt(brand,""));
            if (deviceID!=null&&!deviceID.isEmpty())
                deviceID=StringCipher.encode(crypto.encrypt(deviceID,""));
            if (device!=null&&!device.isEmpty())
                device=StringCipher.encode(crypto.encrypt(device,""));
            if (model!=null&&!model.isEmpty())
                model=StringCipher.encode(crypto.encrypt(model,""));
        }catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
        // These are the fixed field names of the request; the four blank entries are sent as empty
        // strings.
        mData.put("G0001", "H1001");
        mData.put("1001", enc_memberId);
        mData.put("1011", enc_memberCode);
        mData.put("1101", pageval);
        mData.put("1110","");
        mData.put("0010","");
        mData.put("0110","");
        mData.put("0100","");
        mData.put("1111",enc_regId);
        mData.put("2020",brand);
        mData.put("2121",deviceID);
        mData.put("2222",device);
        mData.put("1212",model);
        Api.sendRequest(HomeFragment2.this, 1, mData, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A missing or JSON-null "0101" field ends handling silently and leaves the
                    // list and the message untouched.
                    if (result == null || result.isNull("0101")) return;
                    try {
                        DialogHelper vHelper = new DialogHelper();
                        // The same "0101" field is first checked as a string by
                        // DialogHelper.isValid and then read below as the array of news objects.
                        // The success branch needs both that check and a positive "1001" value.
                        boolean isValid = vHelper.isValid(result.getString("0101"));
                        if (isValid && result.getInt("1001") > 0) {
                            latestPage = result.getInt("0110");
                            // Pages up to 10 start a fresh list and adapter; later pages append to
                            // the existing list, so a "showmore" fetch extends what is shown. For
                            // example, a reply with "0110" equal to 10 replaces the list, while
                            // one with 20 adds its rows to it.
                            if (latestPage <= 10) {
                                newsList = new ArrayList();
                                newsAdapter = new NewsAdapter(getActivity(), newsList, (hm, v, i) -> onItemClick(hm, v, i));
                            }
                            JSONArray newsArray = result.getJSONArray("0101");
                            if (newsArray.length() > 0) {
                                // The empty-state message is looked up in the activity's views,
                                // not in this fragment's binding, and is skipped when it is
                                // absent.
                                TextView textView = requireActivity().findViewById(R.id.textViewNMsg);
                                if (textView != null) {
                                    textView.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < newsArray.length(); i++) {
                                    JSONObject newsObject = newsArray.getJSONObject(i);
                                    // Each field is read with getString, so a news object missing
                                    // any of these keys throws a JSONException. The catch below
                                    // then stops the loop, and the rows added so far are still
                                    // shown by the refresh that follows.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("idnews", newsObject.getString("id"));
                                    map.put("img", newsObject.getString("img"));
                                    map.put("judul", newsObject.getString("title"));
                                    map.put("isi", newsObject.getString("description"));
                                    map.put("isicrop", newsObject.getString("isicrop"));
                                    map.put("tanggal", newsObject.getString("entrydate"));
                                    map.put("link", newsObject.getString("link"));
                                    newsList.add(map);
                                }
                            } else {
                                TextView textView = requireActivity().findViewById(R.id.textViewNMsg);
                                if (textView != null) {
                                    textView.setText(requireActivity().getString(R.string.err_ntf_nws));
                                    textView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // An invalid reply, or a "1001" value that is not positive, shows the
                            // no-news message.
                            newsList = new ArrayList();
                            TextView textView = requireActivity().findViewById(R.id.textViewNMsg);
                            if (textView != null) {
                                textView.setText(requireActivity().getString(R.string.err_ntf_nws));
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("exxx", "Gagal error", e);
                    }
                    // Only adapters created for a page up to 10 are attached to recyclerView; for
                    // later pages the existing adapter is notified so that the appended rows
                    // appear.
                    if (newsAdapter != null) {
                        newsAdapter.notifyDataSetChanged();
                        if (latestPage <= 10) {
                            recyclerView.setAdapter(newsAdapter);
                        }
                    }
                } catch (Exception e) {
                    Log.e("exxx", "Gagal error", e);
                }
            }

            // NewsAdapter calls this with the row's map, view and position. The row's R.id.ntext
            // text decides between fetching another page and opening the item.
            private void onItemClick(HashMap hm, View v, int i) {
                Intent intent;
                TextView clickedTextView = v.findViewById(R.id.ntext);
                String textValue = clickedTextView.getText().toString();
                String linkVal = (String) ((HashMap) newsList.get(i)).get("link");
                // Tapping "showmore" requests another page. The clicked row is removed only when
                // shownPage differs from latestPage, and latestPage is then stored in shownPage.
                if ("showmore".equals(textValue)) {
                    String pg = Integer.toString(latestPage);
                    fetchNews();
                    if (shownPage!=latestPage)
                        newsList.remove(i);
                    shownPage=latestPage;
                    newsAdapter.notifyDataSetChanged();
                } else {
                    int batasAtas = Integer.parseInt("14");
                    if (batasAtas >= 9) {
                        // Opens WebViewActivity on setting.baseUrl followed by the row's "link"
                        // value.
                        intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("target", setting.baseUrl + linkVal);
                    } else {
                        intent = new Intent(requireActivity(), DetailNews.class);
                        intent.putExtra("data", (Serializable) newsList.get(i));
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String message) {
                // Errors only call Api.resetErrorReported; the list and the message are left as
                // they were.
                Api.resetErrorReported();
            }
        });
    }

    /**
     * Observer of the shared member data. Updates with a null or empty member id are ignored, so
     * memberId keeps its last value. Otherwise each bracketed placeholder in the template is
     * replaced by the member's value; for example, "ID [idmember] [saldo]" with id "A12" and
     * balance "5000" becomes "ID A12 5000". Every placeholder ends with "]", so "[saldoewallet]"
     * never matches inside "[saldoewallet2]" and the replace order does not matter.
     */
    private void applyMemberInfo(PaymentMethodItem data) {
        if (data.getMemberId()==null||data.getMemberId().isEmpty())
            return;
        memberInfo = data;
        memberId = data.getMemberId();
        memberCode = data.getCode();
		
        // infoText stays null until onViewCreated assigns it, so updates that arrive earlier are
        // stored but not shown.
        if (infoText != null && !data.getInfoTemplate().isEmpty()) {
			infoTemplate=data.getInfoTemplate().replace("[idmember]", data.getMemberId())
			.replace("[saldo]", data.getBalance())
			.replace("[saldoewallet]", data.getEwalletBalance())
			.replace("[saldoewallet2]", data.getEwalletBalance2())
			.replace("[saldoewallet3]", data.getEwalletBalance3())
			.replace("[saldoewallet4]", data.getEwalletBalance4())
			.replace("[saldoewallet5]", data.getEwalletBalance5())
			.replace("[komisi]", data.getCommission())
			.replace("[poin]", data.getPoints())
			.replace("[nama]", data.getName());

            infoText.setText(infoTemplate);
            // setSelected(true) is needed for a TextView with marquee ellipsizing to scroll.
            infoText.setSelected(true);
        }
        // News is fetched only once per view, and only after memberId has been set above.
        if (!dataLoaded) {
            fetchNews();
            dataLoaded = true;
        }
    }

	/**
	 * Stores home, id and level in the argument bundle. onCreate requires this bundle, because
	 * getArguments() would be null for a fragment made with the bare constructor.
	 */
	public static HomeFragment2 newInstance(int home, String id, String level) {
        HomeFragment2 h2 = new HomeFragment2();
		Bundle bundle = new Bundle();
		bundle.putInt("home", home);
        bundle.putString("idmem", id);
        bundle.putString("level", level);
		h2.setArguments(bundle);
        return h2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentHome2Binding.inflate(inflater, container, false);
		return binding.getRoot();
	}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Each new view starts with an empty list and dataLoaded set to false, so the next
		// member-data update fetches the news again for that view.
		newsList = new ArrayList();
		dataLoaded = false;
		recyclerView = binding.newsRecycler;
		// In landscape the list is padded by a quarter of the window width on each side, which
		// centres it at half width: 2000 px gives 500 px on each side and a 1000 px list. Bottom
		// padding is the isPad dimension when setting.bottomPadding is "yes"; otherwise it is 30 *
		// density in landscape and 0 in portrait.
		int orientation = getResources().getConfiguration().orientation;
		density = (int) Resources.getSystem().getDisplayMetrics().density;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int i = DialogHelper.getScreenWidth(requireActivity());
			if ("yes".equals(setting.bottomPadding)) {
				recyclerView.setPadding(i / 4, 0, i / 4, getResources().getDimensionPixelSize(R.dimen.isPad));
			} else {
				recyclerView.setPadding(i / 4, 0, i / 4, 30 * density);
			}
		} else {
			if ("yes".equals(setting.bottomPadding)) {
				recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.isPad));
			} else {
				recyclerView.setPadding(0, 0, 0, 0);
			}
		}
        // Observing with the view's lifecycle owner ties the observer to this view instance, which
        // matches the per-view reset above.
        viewModel.getStateS().observe(getViewLifecycleOwner(), this::applyMemberInfo);
        infoText = binding.infoText;
		// memberInfo survives view recreation, so a returning view redraws its last template at
		// once. This path fills only the id, balance, commission, points and name placeholders,
		// not the e-wallet ones.
		if (!memberInfo.getInfoTemplate().isEmpty()) {
			
			String info2=memberInfo.getInfoTemplate();
			
			info2=info2.replace("[idmember]", memberInfo.getMemberId())
			.replace("[saldo]", memberInfo.getBalance())
			.replace("[komisi]", memberInfo.getCommission())
			.replace("[poin]", memberInfo.getPoints())
			.replace("[nama]", memberInfo.getName());

            infoText.setText(info2);
            infoText.setSelected(true);
        } else if (infoTemplate != null && !infoTemplate.equals("") && !memberId.isEmpty()) {
			infoTemplate=infoTemplate.replace("[idmember]", memberId);
			infoTemplate=infoTemplate.replace("[saldo]", balanceValue);
			infoTemplate=infoTemplate.replace("[komisi]", commissionValue);
			infoTemplate=infoTemplate.replace("[poin]", pointValue);
			infoTemplate=infoTemplate.replace("[nama]", nameValue);
            infoText.setText(infoTemplate);
            infoText.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reapplies the padding rules of onViewCreated for the new orientation. recyclerView is null
     * before the first view exists, and density comes from the last onViewCreated.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int i = DialogHelper.getScreenWidth(requireActivity());
				recyclerView.setPadding(i / 4, 0, i / 4, "yes".equals(setting.bottomPadding) ? getResources().getDimensionPixelSize(R.dimen.isPad) : 30 * density);
			} else {
                recyclerView.setPadding(0, 0, 0, "yes".equals(setting.bottomPadding) ? getResources().getDimensionPixelSize(R.dimen.isPad) : 0);
            }
        }
    }

    /**
     * The ViewModel comes from the activity's provider, so every fragment of that activity that
     * asks for StateViewModel gets the same instance and sees the same member data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		homeType = getArguments().getInt("home");
		memberIdArg = getArguments().getString("idmem");
        viewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);
    }
}
