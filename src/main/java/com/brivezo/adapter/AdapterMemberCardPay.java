/*
 * Lists member cards with a single-select radio per row and a password field whose typing is
 * written straight into that row's card. checkedCard is the one selection: a radio tap sets it,
 * redraws so the other radios clear, and tells the listener, which reads the card back with
 * getCheckedMemberCard.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivezo.model.MemberCard;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * The bound member cards to pay with: number, balance, a radio to check one, and its password.
 */
public class AdapterMemberCardPay extends AdapterBase<MemberCard> implements View.OnClickListener {

	/**
	 * Compared by identity in getView, so it must be one of the adapter's own card objects; null
	 * means none is checked.
	 */
	private MemberCard checkedCard;
	private IOnMemberCardCheckedListener listener;

	public AdapterMemberCardPay(Context mContext) {
		super(mContext);
	}

	public void setIOnMemberCardCheckedListener(IOnMemberCardCheckedListener listener) {
		this.listener = listener;
	}

	public MemberCard getCheckedMemberCard() {
		return checkedCard;
	}

	public void clearChecked() {
		checkedCard = null;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_member_card_pay_item);
			contentView.findViewById(R.id.rb_card).setOnClickListener(this);
			final View row = contentView;
			((EditText) contentView.findViewById(R.id.et_card_pass)).addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The watcher belongs to the row, not to a card, so it looks up the card the
					// row shows right now.
					MemberCard card = (MemberCard) row.getTag(R.id.common_tag_art);
					if (card != null) {
						card.setCardPass(s.toString());
					}
				}
			});
		}
		MemberCard card = getItem(position);
		// Cleared before setText so the watcher, which fires on that call, skips writing. Without
		// this, a recycled row would copy the new card's password into the card it showed before.
		contentView.setTag(R.id.common_tag_art, null);
		((TextView) contentView.findViewById(R.id.tv_card_no)).setText(card.getCardNo());
		((TextView) contentView.findViewById(R.id.tv_card_balance)).setText("余额：" + card.getBalance() + "元");
		((EditText) contentView.findViewById(R.id.et_card_pass)).setText(card.getCardPass());
		RadioButton radio = (RadioButton) contentView.findViewById(R.id.rb_card);
		radio.setChecked(card == checkedCard);
		radio.setTag(card);
		// Set last, after the text is in place, so only the user's later typing reaches this card.
		contentView.setTag(R.id.common_tag_art, card);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		checkedCard = (MemberCard) v.getTag();
		notifyDataSetChanged();
		if (listener != null) {
			listener.onMemberCardChecked();
		}
	}

	public interface IOnMemberCardCheckedListener {

		/** Another card was checked; read it with getCheckedMemberCard(). */
		void onMemberCardChecked();
	}
}
