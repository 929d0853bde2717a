/*
 * Answers the HelloListener callback by printing a fixed reply to standard output each time it is
 * called.
 */
package test;

class Responder implements HelloListener{
  public void someoneSaidHello() {
    System.out.println("Hello there...");
  }
}
