/*
 * Feeds a list view with one row per saved card, each row built in code as a radio button showing
 * the alias and last four digits, next to a trash icon. The adapter tracks the single selected
 * position itself, because the radio buttons sit in separate rows and share no group. Checking one
 * stores its position and redraws the list, and getView then unchecks every other row. Rows are
 * reused through convertView, and the two fixed child ids let getView find the views again.
 * Selection and delete taps go to an optional listener.
 */
package pe.com.zenroren.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pe.com.zenroren.api.tokenization.model.CardSummaryToken;

public class CardListAdapter extends BaseAdapter {

    /**
     * Fixed ids for each row's children: getView looks them up on recycled rows, and the radio
     * button's layout rule refers to the trash id to sit left of it.
     */
    private static final int RADIO_ID = 1000;
    private static final int TRASH_ID = 10001;
    /**
     * -1 means nothing is selected, since no position matches it, so every row starts unchecked
     * with a hidden trash icon.
     */
    private int selectedPosition;
    private CardListItemListener listener;

    private ArrayList<CardSummaryToken> cardsList;

    /**
     * Receives the card behind a tapped row; the adapter only reports a delete and leaves its own
     * list unchanged.
     */
    public interface CardListItemListener {
        void cardItemSelected(CardSummaryToken card);
        void cardItemDelete(CardSummaryToken card);
    }

    public CardListAdapter() {
        this.selectedPosition = -1;
        this.cardsList = new ArrayList<CardSummaryToken>();
    }

    public void setCardListItemListener(CardListItemListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setList(ArrayList<CardSummaryToken> cardsList) {
        this.cardsList = cardsList;
    }

    @Override
    public int getCount() {
        return this.cardsList.size();
    }

    @Override
    public CardSummaryToken getItem(int position) {
        return this.cardsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioButton radioView = null;
        ImageView imageView = null;

        if(convertView == null) {

            // The views built in this branch keep their listeners when the row is reused for
            // another position. The listeners therefore read the position from each view's tag
            // instead of capturing it here.
            convertView = new RelativeLayout(parent.getContext());
            RelativeLayout relativeLayout = (RelativeLayout)convertView;

            // BEGIN - TRASH BUTTON
            imageView = new ImageView(parent.getContext());

            byte[] imageData = Base64.decode(ZenroRenResources.imgTrash, Base64.DEFAULT);
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            // The layout size comes from the decoded bitmap's own width and height, passed through
            // dpToPx.
            RelativeLayout.LayoutParams paramImageView = new RelativeLayout.LayoutParams(
                    ZenroRenPaymentActivity.dpToPx(convertView.getContext(), imageBitmap.getWidth()),
                    ZenroRenPaymentActivity.dpToPx(convertView.getContext(), imageBitmap.getHeight())
            );
            paramImageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramImageView.addRule(RelativeLayout.CENTER_VERTICAL);

            imageView.setLayoutParams(paramImageView);
            imageView.setImageBitmap(imageBitmap);
            imageView.setId(TRASH_ID);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        // The tag holds the position this row was last bound to in getView.
                        Integer tag = (Integer)view.getTag();
                        listener.cardItemDelete(cardsList.get(tag));
                    }
                }
            });
            relativeLayout.addView(imageView);

            // END - TRASH BUTTON


            // BEGIN - RADIO BUTTON
            radioView = new RadioButton(parent.getContext());

            radioView.setId(RADIO_ID);
            RelativeLayout.LayoutParams paramRadioView = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            paramRadioView.addRule(RelativeLayout.LEFT_OF, TRASH_ID);
            paramRadioView.addRule(RelativeLayout.CENTER_VERTICAL);

            radioView.setTextColor(Color.BLACK);
            radioView.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only the checked transition matters; unchecking comes from getView redrawing
                    // the other rows and is ignored.
                    if(isChecked) {
                        Integer tag = (Integer)compoundButton.getTag();
                        CardListAdapter.this.selectedPosition = tag;
                        // The redraw makes getView uncheck the previously selected row and hide
                        // its trash icon.
                        CardListAdapter.this.notifyDataSetChanged();
                        if(listener != null) {
                            listener.cardItemSelected(cardsList.get(selectedPosition));
                        }
                    }
                }
            });

            relativeLayout.addView(radioView);

            // END - RADIO BUTTON

        }
        else {
            imageView = (ImageView)convertView.findViewById(TRASH_ID);
            radioView = (RadioButton)convertView.findViewById(RADIO_ID);
        }

        CardSummaryToken card = this.getItem(position);

        // Setting card data
        String last4Digits = "0000" + card.getLast4Digits();
        last4Digits = last4Digits.substring(last4Digits.length() - 4);
        radioView.setText(String.format("%s - **%s", card.getAlias(), last4Digits));
        // Tags are set before the checked state below, because a programmatic setChecked(true)
        // fires the listener, and the listener reads this tag.
        radioView.setTag(position);
        imageView.setTag(position);

        if(this.selectedPosition == position) {
            // Select Radio
            if(!radioView.isChecked()) {
                radioView.setChecked(true);
            }
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            // DeSelect Radio
            if(radioView.isChecked()) {
                radioView.setChecked(false);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the radio button, laid out
            // left of it, has the same width in every row.
            imageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
