// Stand-in for the ActiveAndroid library (not served): base class of the app's stored models
// (model/Preference). The app never saves or loads one, so it carries no members.
package com.activeandroid;

public abstract class Model {
}
