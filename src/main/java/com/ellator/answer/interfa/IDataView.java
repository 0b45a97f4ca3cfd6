/*
 * Error callback shared by the view interfaces, given the failed RequestAPI task and its
 * ResponseCheckResult.
 */
package com.ellator.answer.interfa;

import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;

public interface IDataView  {
	void onDataError(RequestAPI task, ResponseCheckResult responseResult);
}
