/*
 * Common status block of server responses. Gson reads Code, CodeName and Description from JSON,
 * and Simple XML reads them from elements of the same names. The result classes in this package
 * extend it, apart from CallResult.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class BaseResult {
	@SerializedName("Code")
	@Element(name = "Code")
	public int code;
	@SerializedName("CodeName")
	@Element(name = "CodeName")
	public String codeName;
	@SerializedName("Description")
	@Element(name = "Description")
	public String description;

	public BaseResult() {
	}

	public BaseResult(int code, String codeName, String description) {
		this.code = code;
		this.codeName = codeName;
		this.description = description;
	}

	/**
	 * Formats the status for logs. For example, code 0, codeName "OK" and a null description give
	 * [code:0;codeName:OK;description:null].
	 */
	public String dump() {
		return String.format("[code:%d;codeName:%s;description:%s]", this.code, this.codeName, this.description);
	}
}
