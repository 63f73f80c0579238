/*
 * Empty base type that the request classes extend; it declares no members.
 */
package de.fensario.qterminal.services;

public class BaseRequest {

}
