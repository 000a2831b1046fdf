// Stand-in for taiang.libdialog's OntechAreaAlertDialog: an AlertDialog with a province and a city picker.
package taiang.libdialog.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import taiang.libdialog.R;

/**
 * setDomainDatas() fills the pickers from the string-array libdialog_areas ("province:city|city");
 * getDomainMsg() gives the choice as "province,city".
 */
public class OntechAreaAlertDialog extends AlertDialog {
    private final List<String> provinces = new ArrayList<String>();
    private final List<String[]> cities = new ArrayList<String[]>();

    public OntechAreaAlertDialog(Context context, boolean commonOrJb, boolean negativeOrang) {
        super(context, commonOrJb, negativeOrang, true);
    }

    public void setDomainDatas() {
        provinces.clear();
        cities.clear();
        for (String area : context.getResources().getStringArray(R.array.libdialog_areas)) {
            int colon = area.indexOf(':');
            provinces.add(area.substring(0, colon));
            cities.add(area.substring(colon + 1).split("\\|"));
        }
        find(R.id.libdialog_area).setVisibility(View.VISIBLE);
        Spinner province = find(R.id.libdialog_province);
        province.setAdapter(adapter(provinces));
        province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showCities(0);
    }

    private void showCities(int province) {
        Spinner city = find(R.id.libdialog_city);
        if (city.getTag() == null || (Integer) city.getTag() != province) {
            city.setTag(province);
            city.setAdapter(adapter(Arrays.asList(cities.get(province))));
        }
    }

    private ArrayAdapter<String> adapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public String getDomainMsg() {
        Spinner province = find(R.id.libdialog_province);
        Spinner city = find(R.id.libdialog_city);
        if (province.getSelectedItem() == null || city.getSelectedItem() == null) {
            return "";
        }
        return province.getSelectedItem() + "," + city.getSelectedItem();
    }
}
