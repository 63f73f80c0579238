/*
 * Empty base type; it declares no fields, methods or behavior.
 */
package de.fensario.qterminal.services;

public class BaseResponse {

}
