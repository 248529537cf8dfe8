/*
 * An empty public class with no fields, constructors beyond the default, or behavior.
 */
package com.welmenix.ningbo_branch.util;

public class Snippet {

}
