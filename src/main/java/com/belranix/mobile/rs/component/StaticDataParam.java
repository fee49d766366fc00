package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.StaticDataType;

import java.io.Serializable;

/**
 * A class for representing the static data request/parameter information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataParam implements Serializable {
	
	/**
	 * The serialized version id from Java's serializable class for persistence.
	 */
	private static final long serialVersionUID = -544721189401581L;

	/**
	 * The type of the requested static data.
	 */
	@JsonProperty(value = "t", required = true)
	private StaticDataType type;
	
	/**
	 * The type of the parent requested static data.
	 */
	@JsonProperty(value = "pt", required = false)
	private StaticDataType parentType;
	
	/**
	 * The symbol of the parent requested static data.
	 */ 
	@JsonProperty(value = "ps",required = false)
	private String parentSymbol;

	/**
	 * The symbol of the requested static data.
	 */
	@JsonProperty(value = "s", required = false)
	private String symbol;
	
	/**
	 * The last updated date of the cached data.
	 */
	@JsonProperty(value = "l",required = true)
	private Long lastUpdated;
	
	/**
	 * Jackson enforces the required flag only for creator parameters. Input missing "t" or "l"
	 * still builds an object with those fields null.
	 */
	public StaticDataParam() {
		super();
	}

	/**
	 * A constructor for initializing the requested static data type.
	 * @param type -
	 * 			The type of the requested static data.
	 * */
	public StaticDataParam(StaticDataType type) {
		// This constructor sets only the type. lastUpdated stays null, so NON_NULL drops "l" from
		// output even though it is marked required.
		super();
		this.type = type;
	}
	
	/**
	 * The type of the requested static data.
	 * @return the type
	 */
	public StaticDataType getType() {
		return type;
	}
	
	/**
	 * The type of the requested static data.
	 * @param type the type to set
	 */
	public void setType(StaticDataType type) {
		this.type = type;
	}

	/**
	 * The type of the parent requested static data.
	 * @return the parentType
	 */
	public StaticDataType getParentType() {
		return parentType;
	}

	/**
	 * The type of the parent requested static data.
	 * @param parentType the parentType to set
	 */
	public void setParentType(StaticDataType parentType) {
		this.parentType = parentType;
	}

	/**
	 * The symbol of the parent requested static data.
	 * @return the parentSymbol
	 */
	public String getParentSymbol() {
		return parentSymbol;
	}

	/**
	 * The symbol of the parent requested static data.
	 * @param parentSymbol the parentSymbol to set
	 */
	public void setParentSymbol(String parentSymbol) {
		this.parentSymbol = parentSymbol;
	}

	/**
	 * The last updated date of the cached data.
	 * @return the lastUpdated
	 */
	public Long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * The last updated date of the cached data.
	 * @param lastUpdated the lastUpdated to set
	 */
	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * Symbol and parentSymbol are independent. Nothing here requires parentType when a parent
	 * symbol is given.
	 */
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
