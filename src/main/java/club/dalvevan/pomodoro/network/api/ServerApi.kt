package club.dalvevan.pomodoro.network.api

import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.model.network.dtos.LoginObject
import club.dalvevan.pomodoro.model.network.dtos.PreLoginObject
import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.models.AddItemToBasketResponseObject
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.Meta
import club.dalvevan.pomodoro.models.OrderDelivery
import club.dalvevan.pomodoro.models.OrderObject
import club.dalvevan.pomodoro.models.OrderResponseObject
import club.dalvevan.pomodoro.models.Payload
import club.dalvevan.pomodoro.models.ProductAllergenObject
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.models.RuleObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's REST calls, relative to the url the AppComponent is built with (Constants.baseUrl).
 * Bodies are JSON (Gson, the models' @SerializedName names). Every call except the two auth calls
 * carries the header "Authorization: Bearer <token>" (added by NetworkModule from
 * LoginSharedPrefHelper; absent while no token is stored).
 * Errors are non-2xx replies: 401 (no/unknown token or wrong SMS code), 404 (unknown id),
 * 422 (request not valid, e.g. an order that fails the establishment's rules), 5xx.
 */
interface ServerApi {

    // ---- Authorisation ----

    /** Issues an SMS code for the phone; the reply has no body of interest. */
    @POST("auth/pre-login")
    suspend fun postPreLogin(@Body body: PreLoginObject): Response<Unit>

    /** Checks the SMS code issued for the phone; replies with the user's token. */
    @POST("auth/login")
    suspend fun postLogin(@Body body: LoginObject): Response<LoginResponse>

    /** Ends the session of the token in the header. */
    @POST("auth/logout")
    suspend fun postLogout(): Response<Unit>

    // ---- User ----

    @GET("user")
    suspend fun getUserData(): Response<UserDataObjectResponse>

    /** Saves the profile fields sent and replies with the whole stored profile. */
    @PUT("user")
    suspend fun updateUserData(@Body body: UserDataObjectResponse): Response<UserDataObjectResponse>

    // ---- Cities and establishments ----

    @GET("cities")
    suspend fun getCities(): Response<ArrayList<CityObject>>

    /** Establishments of a city (all establishments when city_id is absent). */
    @GET("restaurants")
    suspend fun getRestaurantsByCity(@Query("city_id") cityId: String?): Response<ArrayList<EstablishmentDeliveryObject>>

    /** Same as getRestaurantsByCity, as a blocking call for the Rx stream of DeliveryRemoteInteractor. */
    @GET("restaurants")
    fun getDeliveryEstablishments(@Query("city_id") cityId: String?): Call<ArrayList<EstablishmentDeliveryObject>>

    /** One establishment with its categories and products. */
    @GET("restaurants/{id}")
    suspend fun getRestaurantById(@Path("id") id: Int): Response<EstablishmentDeliveryObject>

    /** Products of the establishment with the given ids; ids comma separated ("3,5,8"). */
    @GET("restaurants/{id}/products")
    suspend fun getProductsDetails(
        @Path("id") restaurantId: Int,
        @Query("ids") ids: String
    ): Response<ArrayList<ProductData>>

    @GET("delivery/rules")
    suspend fun getDeliveryRules(): Response<ArrayList<RuleObject>>

    @GET("products/labels")
    suspend fun getProductLabels(): Response<ArrayList<ProductLabelObject>>

    @GET("products/allergens")
    suspend fun getProductAllergens(): Response<ArrayList<ProductAllergenObject>>

    // ---- Favourites (of the user of the token) ----

    @GET("favorites")
    suspend fun getFavoriteProducts(): Response<ArrayList<FavoriteProduct>>

    @PUT("favorites/{productId}")
    suspend fun addFavoriteProduct(@Path("productId") productId: Int): Response<Unit>

    @DELETE("favorites/{productId}")
    suspend fun deleteFavoriteProduct(@Path("productId") productId: Int): Response<Unit>

    // ---- Basket (of the user of the token) ----

    /** The basket's items, each with restaurant_id and a warning where it can no longer be ordered. */
    @GET("basket")
    suspend fun getBasket(): Response<ArrayList<BasketItem>>

    /**
     * Adds an item: the body's restaurant_id, product (its id), quantity, modification_options and
     * client_id are read.
     */
    @POST("basket")
    suspend fun addToBasket(@Body item: BasketItem): Response<AddItemToBasketResponseObject>

    /** Changes the quantity / modification options of the item with that id; replies with the item. */
    @PUT("basket/{id}")
    suspend fun updateBasketItem(@Path("id") id: Int, @Body item: BasketItem): Response<BasketItem>

    @DELETE("basket/{id}")
    suspend fun deleteBasketItem(@Path("id") id: Int): Response<Unit>

    @DELETE("basket")
    suspend fun clearBasket(): Response<Unit>

    // ---- Orders ----

    /** Creates an order, checked against its establishment; an online payment gets payment.payment_ref. */
    @POST("orders")
    suspend fun createOrder(@Body order: OrderObject): Response<OrderResponseObject>

    @GET("orders/{id}")
    suspend fun getOrderById(@Path("id") id: Int): Response<OrderDelivery>

    // ---- Transactions (paged; pages start at Constants.STARTING_KEY = 1) ----

    @GET("transactions")
    suspend fun getTransactions(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<TransactionsResponse>
}

/** Reply of auth/login. */
data class LoginResponse(
    @Expose @SerializedName("token") val token: String
)

/** One page of transactions: its items and meta (page, page_size, total, total_pages). */
data class TransactionsResponse(
    @Expose @SerializedName("payload") val payload: List<Payload>,
    @Expose @SerializedName("meta") val meta: Meta?
)
