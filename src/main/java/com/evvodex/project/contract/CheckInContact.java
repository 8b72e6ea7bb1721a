/*
 * Declares an interface with no members and no nested types.
 */
package com.evvodex.project.contract;

public interface CheckInContact {
}
