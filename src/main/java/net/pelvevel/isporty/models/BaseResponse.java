/*
 * Status and message pair that the response models here extend.
 */
package net.pelvevel.isporty.models;

public class BaseResponse {

    public String status;
    public String message;

}
