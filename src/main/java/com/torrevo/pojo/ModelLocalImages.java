/*
 * Plain holder that ties an image key and URL to an order id.
 */
package com.torrevo.pojo;

public class ModelLocalImages  {

    public String image_key;
    public String image_url;
    public String orderId;


}
