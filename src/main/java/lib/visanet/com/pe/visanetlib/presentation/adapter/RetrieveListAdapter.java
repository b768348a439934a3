/*
 * Backs a ListView of stored cards, one row per CardRetrieve, showing the card number, a radio
 * button, a CVV field and a trash icon. Selection lives only in selectedIndex: getView checks the
 * radio of the row whose position matches it. That row shows the CVV field only when its card
 * requests CVV2. Taps on the trash icon become item clicks on the parent list, so the list's item
 * click listener handles them.
 */
package lib.visanet.com.pe.visanetlib.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetInputField;

public class RetrieveListAdapter extends BaseAdapter {

    private Context context;
    private List<CardRetrieve> cardRetrieveList;
    /**
     * -1 matches no position, so every row is drawn unchecked with its CVV field hidden.
     */
    private int selectedIndex = -1;

    static class ViewHolder {
        RadioButton cardRadio;
        VisaNetInputField cardCvv;
        TextView cardNumber;
        ImageView cardTrash;
    }

    public RetrieveListAdapter(Context context, List<CardRetrieve> cardRetrieveList) {
        super();
        this.context = context;
        this.cardRetrieveList = cardRetrieveList;
    }

    @Override
    public int getCount() {
        return cardRetrieveList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardRetrieveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * This only stores the index; rows show the change once the list redraws them.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        CardRetrieve card = cardRetrieveList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card, parent, false);
            holder = new ViewHolder();

            holder.cardRadio = (RadioButton) convertView.findViewById(R.id.card_radio);
            holder.cardCvv = (VisaNetInputField) convertView.findViewById(R.id.card_cvv);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.card_number);
            holder.cardTrash = (ImageView) convertView.findViewById(R.id.card_trash);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, not only on inflate, so a recycled row reports its
        // current position rather than the one it was created for. The cast requires the parent to
        // be a ListView.
        holder.cardTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListView list = (ListView)parent;
                list.performItemClick(view, position, 0);
            }
        });

        holder.cardNumber.setText(card.getCardNumber());

        // Both branches set the radio and the CVV visibility, because a recycled row still carries
        // the state of the card it last showed.
        if(this.getSelectedIndex() == position) {
            holder.cardRadio.setChecked(true);

            if(card.isRequestCVV2())
                holder.cardCvv.setVisibility(View.VISIBLE);
            else
                holder.cardCvv.setVisibility(View.GONE);
        } else {
            holder.cardRadio.setChecked(false);
            holder.cardCvv.setVisibility(View.GONE);
        }

        return convertView;
    }
}
