/*
 * Lists time-factor rows in a ListView, each with an input field and a converted-time display.
 * When the user edits a row's input, the text is saved into that row's item and posted with the
 * row id and timeQu to a conversion service. The returned time is shown in the row, kept in the
 * item, and recorded in numString, whose full text is then saved in shared preferences under
 * "projectArray". The settingText flag keeps text that getView itself puts into an input from
 * starting a request; only user edits do.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.ThridTimeLimitBean;
import com.prinoria.quota.utils.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三步的adapter
 */
public class MatriProjectAdapetr2 extends BaseAdapter {
    private Context mContext;
    private List<ThridTimeLimitBean.TimeFactorListBean> factorsBeansBeanList;
    /**
     * True while getView writes an input's text and false afterwards, so the shared watcher treats
     * only later changes as user input.
     */
    private boolean settingText = true;//true表示代码设置文字,不处理输入

    /**
     * Written by the watcher just before requestData, which copies it straight away for its own
     * request.
     */
    private int id;//系数ID
    private String timeQu;

    /**
     * Overwritten on every getView call with the bound row's type; requestData reads the type from
     * its own row instead.
     */
    private int type;
    /**
     * One slot per row, sized from the list at construction; rows never converted stay null and
     * appear as "null" in the saved text.
     */
    private String[] numString = null;

    public MatriProjectAdapetr2(Context mContext, List<ThridTimeLimitBean.TimeFactorListBean> factorsBeansBeanList,String timeQu) {
        this.mContext = mContext;
        this.factorsBeansBeanList = factorsBeansBeanList;
        this.timeQu = timeQu;
        numString = new String[factorsBeansBeanList.size()];
    }

    @Override
    public int getCount() {
        return factorsBeansBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return factorsBeansBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        type = factorsBeansBeanList.get(position).getType();
        final ViewHolder finalHolder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.adapter_matri_list, null);
            finalHolder = new ViewHolder();
            finalHolder.ll_add = convertView.findViewById(R.id.ll_add);
            finalHolder.tv_name = convertView.findViewById(R.id.tv_name);
            finalHolder.tv_fname = convertView.findViewById(R.id.tv_fname);
            finalHolder.et_fname = convertView.findViewById(R.id.et_fname);
            finalHolder.tv_fvalue = convertView.findViewById(R.id.tv_fvalue);
            // The watcher is attached once, when the row view is first created. Recycled views
            // keep the same watcher, which reads the row now shown from the input's tag.
            finalHolder.et_fname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!settingText){
                        // The row comes from the input's tag, not from the getView parameter,
                        // because the same view may now show a different position.
                        int row = (Integer) finalHolder.et_fname.getTag();
                        // The typed text is stored in the item, so a later getView shows it again
                        // for this row.
                        factorsBeansBeanList.get(row).setOptionvalue(""+s);
                        id = factorsBeansBeanList.get(row).getId();
                        requestData(finalHolder,s.toString(),row);
                    }
                }
            });
            convertView.setTag(finalHolder);//设置标签
        }else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        //当前输入框标记位置
        finalHolder.et_fname.setTag(position);

        finalHolder.tv_name.setText(factorsBeansBeanList.get(position).getName());
        finalHolder.tv_fname.setVisibility(View.GONE);
        finalHolder.et_fname.setVisibility(View.VISIBLE);
        // Text set between here and the reset below is ignored by the watcher, so filling a row
        // never sends a request.
        settingText = true;
        String optionvalue = factorsBeansBeanList.get(position).getOptionvalue();
        int convert_time = factorsBeansBeanList.get(position).getConvert_time();

        // A null or empty value leaves the input empty with hint "0".
        if ("".equals(optionvalue) || optionvalue==null){
            finalHolder.et_fname.setText("");
            finalHolder.et_fname.setHint("0");
        }else {
            finalHolder.et_fname.setText(""+optionvalue);
        }
        settingText = false;

        // A convert_time of 0 counts as not yet converted, so the display is cleared and shows
        // hint "0".
        if (convert_time != 0){
            finalHolder.tv_fvalue.setText(""+convert_time);
        }else {
            finalHolder.tv_fvalue.setText("");
            finalHolder.tv_fvalue.setHint("0");
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_add;
        TextView tv_name;
        TextView tv_fname;
        EditText et_fname;
        TextView tv_fvalue;//跟输入框值对应的value
    }

    /**
     * 根据输入值请求换算时间,并保存到projectArray
     */
    private void requestData(final ViewHolder finalHolder, final String inputValue, final int position) {
        // The row's own id and type, kept for the answer: the fields may name another row by then.
        final int id = this.id;
        final int type = factorsBeansBeanList.get(position).getType();
        // The request is tagged with this adapter, so OkGo can cancel all of its requests by that
        // tag.
        PostRequest stringPostRequest = OkGo.post("http://quota.example/app/phone_convertTime").tag(this)
                .params("id", id)
                .params("inputValue", inputValue)
                .params("limitNum", timeQu);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty response leaves the row's display and stored values unchanged.
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString gives an empty string and optInt gives 0 when "time" is
                        // missing, so such a response clears the display and resets convert_time
                        // to 0.
                        String sTime = jsonObject.optString("time");
                        finalHolder.tv_fvalue.setText(sTime);
                        // Kept in the row's item too, so that the row shows it again when rebound.
                        factorsBeansBeanList.get(position).setConvert_time(jsonObject.optInt("time"));
                        // Each entry joins type, id, two zeros, the input and the time with
                        // underscores: type 2, id 7, input "3" and time "12" give "2_7_0_0_3_12".
                        numString[position] = type+"_"+id+"_0_0_"+inputValue+"_"+sTime;
                        // The whole array is written each time, in Arrays.toString form such as
                        // "[2_7_0_0_3_12, null]", replacing the previous saved value.
                        SpUtils.setSp(mContext,"projectArray",Arrays.toString(numString));
                    } catch (JSONException e) {
                        // A response that is not valid JSON is only logged; the row keeps its
                        // earlier values.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
