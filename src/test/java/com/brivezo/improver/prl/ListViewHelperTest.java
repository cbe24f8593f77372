/*
 * Drives ListViewHelper.handlePagedResult with a real PRMListView and ticket-order adapter under
 * Robolectric. It checks how each page of results moves the list's page number and fills or clears
 * the adapter.
 */
package com.brivezo.improver.prl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivezo.adapter.AdapterTicketOrder;
import com.brivezo.model.TicketOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewHelperTest {

	private static List<TicketOrder> orders(int count) {
		List<TicketOrder> orders = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			orders.add(new TicketOrder());
		}
		return orders;
	}

	@Test
	public void fullPagesAdvanceLaterPagesAppendAndAFailedFirstPageEmpties() {
		Context context = RuntimeEnvironment.getApplication();
		PRMListView list = new PRMListView(context, null);
		AdapterTicketOrder adapter = new AdapterTicketOrder(context);
		list.setAdapter(adapter);

		// Two orders against a page size of 2 fill the page, so the list is expected to move on to
		// page 2.
		ListViewHelper.handlePagedResult(context, list, adapter, orders(2), list.getPageNo(), 2);
		assertEquals(2, list.getPageNo());
		// A single order is a short page. It is appended to the two rows already shown, and the
		// page number stays at 2.
		ListViewHelper.handlePagedResult(context, list, adapter, orders(1), list.getPageNo(), 2);
		assertEquals(3, adapter.getCount());
		assertEquals(2, list.getPageNo());

		list.resetPageNo();
		// After resetPageNo a null result counts as a failed first page, so the three old rows
		// must be cleared and the page number must stay at 1.
		ListViewHelper.handlePagedResult(context, list, adapter, null, list.getPageNo(), 2);
		assertTrue(adapter.isEmpty());
		assertEquals(1, list.getPageNo());
	}
}
