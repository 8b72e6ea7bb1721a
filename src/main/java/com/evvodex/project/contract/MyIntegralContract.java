/*
 * A single list view for the integral page that also receives callbackJf's int and separate lists
 * of active entries, rankings and tasks. The contract declares no presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.bean.IntegralRanking;
import com.evvodex.project.bean.IntegralTask;

import java.util.List;

public interface MyIntegralContract {
	interface MyIntegralView extends ListRequestContract.View {
		void callbackJf(int jf);

		void callbackIntegralActiveList(List<IntegralActive> datas);

		void callbackIntegralRankingList(List<IntegralRanking> datas);

		void callbackIntegralTaskList(List<IntegralTask> datas);
	}
}
