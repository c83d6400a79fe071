/*
 * Subclasses AppEntry without adding members, so all behavior comes from AppEntry.
 */
package com.lormelia.mobile;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry
{

}
