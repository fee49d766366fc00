/*
 * Tracks a stack of active flows, keyed by class name, and reports the flow id of the most
 * recently added one as a three-digit string. startFlow maps a class name with a _start suffix to
 * a symbol and flow id through the static lookup tables. When other flows are already running, it
 * prefixes their symbols as a parent path. endFlow maps the _end form to a symbol and drops every
 * running record with that symbol. The runningFlow vector is the only state, shared by all callers
 * of this singleton.
 */
package com.belranix.znap.delib.v4;

import android.app.Activity;

import com.belranix.znap.delib.v4.flowentity.FlowRecord;
import com.belranix.znap.delib.v4.flowentity.PathToSymbolTable;
import com.belranix.znap.delib.v4.flowentity.SymbolToFlowIdTable;

import java.util.Vector;

import org.androidannotations.annotations.EBean;

@EBean(scope=EBean.Scope.Singleton)
public class FlowIdManager {
	
	private Vector<FlowRecord> runningFlow = new Vector<FlowRecord>();
	
	public String getFlowID(){
		// An empty stack gives 000; otherwise the last record's id is padded, so 7 becomes 007.
		return runningFlow.size()==0?String.format("%03d", 0):String.format("%03d",runningFlow.get(runningFlow.size()-1).getFlowId());
	}
	
	public void startFlow(String className){
		className = className.concat("_start");
		if(runningFlow.size()==0){
			runningFlow.add(simpleFindAndMapKey(className));
		} else {
			FlowRecord newFlowRecord = multiLevelFindAndMapKey(className);
			boolean flowExist = false;
			for(int i=0;i<runningFlow.size();i++){
				FlowRecord flowRecord = runningFlow.elementAt(i);
				// A flow id already on the stack is not pushed again, even when it was reached
				// through a different symbol path.
				if(flowRecord.getFlowId().intValue()==newFlowRecord.getFlowId().intValue()){
					flowExist = true;
				}
			}
			
			if(!flowExist){
				runningFlow.add(newFlowRecord);
			}
		}
	}
	
	public void startFlow(Activity ac){
		startFlow(ac.getClass().getName());
	}
	
	public void endFlow(String className){
		className = className.concat("_end");
		removeRecord(className);
	}
	
	public void endFlow(Activity ac){
		endFlow(ac.getClass().getName());
	}
	
	private void removeRecord(String className){
		String mySymbol = getSymbol(className);
		// Walks from the end, so removing an element never shifts an index not yet visited.
		for(int i=0,n=runningFlow.size();i<n;i++){
			FlowRecord flowRecord = runningFlow.elementAt(n-1-i);
			if(flowRecord.getSymbol().equals(mySymbol)){
				runningFlow.remove(n-1-i);
			}
		}
	}
	
	private String getParentSymbol(String className){
		String mySymbol = getSymbol(className);
		String parentSymbol = null;
		for(int i=0;i<runningFlow.size();i++){
			FlowRecord flowRecord = runningFlow.elementAt(i);
			if(!flowRecord.getSymbol().equals(mySymbol)){
				// Concatenates every other running symbol in stack order. For example, running A
				// and B with own symbol C gives AB, which multiLevelFindAndMapKey then looks up as
				// ABC.
				parentSymbol = parentSymbol==null ? flowRecord.getSymbol() : parentSymbol+flowRecord.getSymbol();
			}
		}
		return parentSymbol;
	}
	
	private FlowRecord multiLevelFindAndMapKey(String className){
		FlowRecord result;
		String mySymbol = getSymbol(className);
		String parentSymbol = getParentSymbol(className);
		if(parentSymbol == null) result = simpleFindAndMapKey(className);
		else {
			Integer flowId = getFlowId(parentSymbol+mySymbol);
			// If the combined path has no flow id, the lookup falls back to this symbol alone.
			if(flowId==null) result = simpleFindAndMapKey(className);
			else result = new FlowRecord(parentSymbol, mySymbol,flowId);
		}
		return result;
	}
	
	private FlowRecord simpleFindAndMapKey(String className){
		String symbol = getSymbol(className);
		Integer flowId = getFlowId(symbol);
		return new FlowRecord(symbol, flowId);
	}
	
	private String getSymbol(String className){
		String symbol = PathToSymbolTable.getSymbol(className);
		// Unmapped class names share the symbol undefined.
		if(symbol==null) symbol = "undefined";
		return symbol;
	}
	
	private Integer getFlowId(String symbol){
		return SymbolToFlowIdTable.getFlowId(symbol);
	}

	public void resetAllFlow() {
		this.runningFlow.removeAllElements();
	}
}
