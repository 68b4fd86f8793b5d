/*
 * Contract for turning one text command into one text reply.
 */
package cc.catalysts.ccc2015.simulator;

public interface Executor {
	String execCommand(String command);
}
