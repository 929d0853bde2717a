/*
 * Declares a one-method callback that an object implements to be told when someone says hello.
 */
package test;

interface HelloListener {
  void someoneSaidHello();
}
